/* Stand-in for the consent manager's consent status (see ConsentInformationManager). */
package com.epomapps.android.consent.model;

public enum ConsentStatus {
    PERSONALIZED,
    NON_PERSONALIZED,
    UNKNOWN
}
