/*
 * Plain bean whose public fields and setters define the keys of the form: BaseRequest.params turns
 * each non-null property into an entry of the same name, so a field left unset is left out of the
 * request.
 */
package com.cydario;

import java.io.Serializable;

/**
 * Device report for activeReport.do; each field is one form part of the same name.
 */
public class ActiveReportRequest extends BaseRequest implements Serializable {
    /**
     * Names such as app_version and os_version are kept as written because the field name is the
     * key the server sees; renaming a field renames its form part.
     */
    public String androidid;
    public String app_version;
    public String branch;
    public String packageName;
    public String geo;
    public String imei;
    public String mac;
    public String model;
    public String oaid;
    public String os_version;
    public String qudao;
    public String ua;

    public void setAndroidid(String androidid) {
        this.androidid = androidid;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setQudao(String qudao) {
        this.qudao = qudao;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }
}
