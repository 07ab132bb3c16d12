/*
 * Serializable data holder for nine string fields. Their plain getters and setters store and
 * return values unchanged with no checks, so each field is null until set.
 */
package eu.teltevo.netteller.system.model;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, changing the field set changes the computed default, so data
 * serialized before the change fails to deserialize afterwards.
 */
@Keep
public class GenericModel implements Serializable {
    /**
     * amount and availableBalance are kept as text. Nothing here parses or checks them, so a value
     * like "12.50" is stored exactly as given and callers must convert it themselves.
     */
    private String amount;
    private String availableBalance;
    private String countryCode;
    private String phoneNumber;
    private String pin;
    private String registeredId;
    private String status;
    private String toPhoneNumber;
    private String transactionType;

    public String getAmount() {
        return amount;
    }

    public String getAvailableBalance() {
        return availableBalance;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPin() {
        return pin;
    }

    public String getRegisteredId() {
        return registeredId;
    }

    public String getStatus() {
        return status;
    }

    public String getToPhoneNumber() {
        return toPhoneNumber;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public void setRegisteredId(String registeredId) {
        this.registeredId = registeredId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setToPhoneNumber(String toPhoneNumber) {
        this.toPhoneNumber = toPhoneNumber;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }
}
