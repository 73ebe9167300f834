package com.nordenor.android.sdk.managers;

import android.content.Context;

import com.epomapps.android.consent.ConsentInformationManager;
import com.epomapps.android.consent.model.ConsentStatus;
import com.epomapps.android.consent.model.LocationStatus;

/**
 * Whether the caller's targeting data may go to an ad network: with personalized consent, or
 * while consent is unknown outside the EEA.
 */
public class PermissionManager {

    public static boolean canUseTargetingData(Context context) {
        ConsentInformationManager manager = ConsentInformationManager.getInstance(context);
        ConsentStatus status = manager.getConsentStatus();
        // PERSONALIZED allows it anywhere; UNKNOWN only outside the EEA; every other status
        // refuses it.
        return status == ConsentStatus.PERSONALIZED
                || (status == ConsentStatus.UNKNOWN && manager.getLocationStatus() == LocationStatus.NOT_IN_EEA);
    }

    /**
     * Gives the same answer as canUseTargetingData.
     */
    public static boolean hasRequiredPermissions(Context context) {
        return canUseTargetingData(context);
    }

    /**
     * Gives the same answer as canUseTargetingData.
     */
    public static boolean isTargetingAllowed(Context context) {
        return canUseTargetingData(context);
    }
}
