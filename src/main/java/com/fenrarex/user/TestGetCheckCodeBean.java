package com.fenrarex.user;

import com.fenrarex.user.qyi.bean.UrlParamPackageBean;

/**
 * Test reply carrying the picture check-code endpoint.
 */
public class TestGetCheckCodeBean extends UrlParamPackageBean {
}
