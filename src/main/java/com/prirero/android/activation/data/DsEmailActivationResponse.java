/*
 * Email activation answer, built by Jackson through the @JsonCreator constructor. That constructor
 * turns a null email or token into an empty string and a null form into an empty map, so the
 * getters never return null. The class is Parcelable so it can travel in a Bundle. writeToParcel
 * and CREATOR use the same field order, and CREATOR rebuilds through the constructor, so parcelled
 * copies get the same null defaults.
 */
package com.prirero.android.activation.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.ActivationInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Answer of an email activation request: the email, the temporary PIN token the emailed PIN is
 * checked against, whether an account is created, and the form still to fill in (empty when none).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DsEmailActivationResponse implements Parcelable {

    private final String email;
    private final String token;
    private final boolean createAccount;
    private final HashMap<String, ActivationInfo.Field> form;

    @JsonCreator
    public DsEmailActivationResponse(@JsonProperty("email") String email,
                                     @JsonProperty("temporary_pin_token") String token,
                                     @JsonProperty("create_account") boolean createAccount,
                                     @JsonProperty("form") Map<String, ActivationInfo.Field> form) {
        this.email = email != null ? email : "";
        this.token = token != null ? token : "";
        this.createAccount = createAccount;
        // Copied into a HashMap because the field's type and writeSerializable both need a
        // concrete Serializable map; the copy is also separate from the map Jackson passed in.
        this.form = form != null ? new HashMap<>(form) : new HashMap<>();
    }

    public String getEmail() { return email; }

    public String getToken() { return token; }

    public boolean getCreateAccount() { return createAccount; }

    /**
     * Returns the internal map, not a copy.
     */
    public Map<String, ActivationInfo.Field> getForm() { return form; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(email);
        out.writeString(token);
        // A Parcel has no boolean field here, so the flag goes out as 1 or 0 and is read back with
        // == 1.
        out.writeInt(createAccount ? 1 : 0);
        out.writeSerializable(form);
    }

    @SuppressWarnings("unchecked")
    public static final Creator<DsEmailActivationResponse> CREATOR = new Creator<DsEmailActivationResponse>() {
        @Override
        public DsEmailActivationResponse createFromParcel(Parcel in) {
            // Reads in the order writeToParcel wrote: email, token, flag, form. A null form read
            // back becomes an empty map through the constructor.
            return new DsEmailActivationResponse(in.readString(), in.readString(), in.readInt() == 1,
                    (Map<String, ActivationInfo.Field>) in.readSerializable());
        }

        @Override
        public DsEmailActivationResponse[] newArray(int size) { return new DsEmailActivationResponse[size]; }
    };
}
