/*
 * A single company feature, which getCompanyFeatures returns in an immutable one-element list.
 */
package com.galbevio.enums;

import java.util.Collections;
import java.util.List;

public enum CompanyFeature {

    PROMO_ACTIONS;


    public static List<CompanyFeature> getCompanyFeatures(){
        return Collections.singletonList(PROMO_ACTIONS);
    }
}
