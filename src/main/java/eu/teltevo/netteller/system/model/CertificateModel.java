/*
 * Serializable data holder for eight string fields arranged as By/To pairs. Each field has a plain
 * getter and setter with no checks, so it stays null until set.
 */
package eu.teltevo.netteller.system.model;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class CertificateModel implements Serializable {
    private String cNameBy;
    private String cNameTo;
    private String dNameBy;
    private String dNameTo;
    private String oNameBy;
    private String oNameTo;
    private String uNameBy;
    private String uNameTo;


    public String getcNameBy() {
        return cNameBy;
    }

    public String getcNameTo() {
        return cNameTo;
    }

    public String getdNameBy() {
        return dNameBy;
    }

    public String getdNameTo() {
        return dNameTo;
    }

    public String getoNameBy() {
        return oNameBy;
    }

    public String getoNameTo() {
        return oNameTo;
    }

    public String getuNameBy() {
        return uNameBy;
    }

    public String getuNameTo() {
        return uNameTo;
    }


    public void setcNameBy(String cNameBy) {
        this.cNameBy = cNameBy;
    }

    public void setcNameTo(String cNameTo) {
        this.cNameTo = cNameTo;
    }

    public void setdNameBy(String dNameBy) {
        this.dNameBy = dNameBy;
    }

    public void setdNameTo(String dNameTo) {
        this.dNameTo = dNameTo;
    }

    public void setoNameBy(String oNameBy) {
        this.oNameBy = oNameBy;
    }

    public void setoNameTo(String oNameTo) {
        this.oNameTo = oNameTo;
    }

    public void setuNameBy(String uNameBy) {
        this.uNameBy = uNameBy;
    }

    public void setuNameTo(String uNameTo) {
        this.uNameTo = uNameTo;
    }
}
