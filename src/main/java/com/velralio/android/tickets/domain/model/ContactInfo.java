/*
 * Mutable contact record with public fields for name, phone, address, ID card type and number,
 * email and fax, plus the lastName, firstName and eName fields.
 */
package com.velralio.android.tickets.domain.model;

import java.io.Serializable;

public class ContactInfo implements Serializable {

    public String name;
    public String phone;
    public String address;
    public int cardType;
    public String idCard;
    public String email;
    public String fax;
    public String lastName;
    public String firstName;
    public String eName;

    public ContactInfo() {
    }

    /**
     * idCard comes last in the parameter list; lastName, firstName and eName stay null.
     */
    public ContactInfo(String name, String phone, String address,
                       int cardType, String email, String fax, String idCard) {
        this.name = name;
        this.phone = phone;
        this.address = address;
        this.cardType = cardType;
        this.email = email;
        this.fax = fax;
        this.idCard = idCard;
    }

}
