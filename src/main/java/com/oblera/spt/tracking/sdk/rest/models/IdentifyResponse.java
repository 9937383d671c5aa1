/*
 * Envelope of an identify call to the Tracking API, holding a numeric code, status and type
 * strings and the IdentifyData payload. Getters and setters let it be filled field by field, and
 * equals and hashCode compare it by value.
 */
package com.oblera.spt.tracking.sdk.rest.models;

/*
 * Data model for the Tracking API
 */
public class IdentifyResponse {
    private int code;
    private String status;
    private String type;
    private IdentifyData data;

    public IdentifyResponse(){

    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (o == null || getClass() != o.getClass())
            return false;

        IdentifyResponse that = (IdentifyResponse) o;

        // Each field is compared in turn, with null equal only to null; the payload comparison is
        // handed to IdentifyData.equals.
        if (code != that.code)
            return false;

        if (status != null ? !status.equals(that.status) : that.status != null)
            return false;

        if (type != null ? !type.equals(that.type) : that.type != null)
            return false;
        return data != null ? data.equals(that.data) : that.data == null;
    }

    public int getCode() {
        return code;
    }

    public IdentifyData getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Folds the fields in with multiplier 31, using 0 for null; for example, code 200 with
        // every other field null gives 200*31*31*31 = 5958200.
        int result = code;
        result = 31 * result + (status != null ? status.hashCode() : 0);
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(IdentifyData data) {
        this.data = data;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // The payload is printed through IdentifyData.toString, which lists all of its fields.
        return "IdentifyResponse{" +
                "code=" + code +
                ", status='" + status + '\'' +
                ", type='" + type + '\'' +
                ", data=" + data +
                '}';
    }
}
