/* Stand-in for the consent manager's EEA status (see ConsentInformationManager). */
package com.epomapps.android.consent.model;

public enum LocationStatus {
    IN_EEA,
    NOT_IN_EEA,
    UNKNOWN
}
