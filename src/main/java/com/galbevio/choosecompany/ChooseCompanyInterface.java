/*
 * Callback used by the service to deliver the company list and the outcome of a company switch.
 */
package com.galbevio.choosecompany;

import com.galbevio.wrapper.CompanyInfo;

import java.util.ArrayList;

public interface ChooseCompanyInterface {
    void setCompany(ArrayList<CompanyInfo> companyInfoArrayList);
    void onSwtichResult(boolean success);
}
