/*
 * Value implementation of the PushMessage accessors title, content, type, deepLink and needAlert,
 * each backed by a final field set in the constructor. The constructor rejects a null type or
 * alert flag, so equals and hashCode dereference those two fields directly while treating a null
 * title, content or deep link as matching only null. equals accepts any PushMessage and compares
 * through its accessors, and hashCode mixes the five fields in the same order, so equal
 * PushMessageData values hash alike.
 */
package app.parking.data;

import net.valvoro.parking.pos.vo.PushMessage;

public final class PushMessageData extends PushMessage {
    public final String titleText;
    public final String contentText;
    public final String typeCode;
    public final String deepLinkUrl;
    public final Boolean alertFlag;

    /**
     * Title, content and deep link may be null; a null type or alert flag throws
     * NullPointerException, with type checked first, so an object with both null reports the type.
     */
    public PushMessageData(String titleText, String contentText, String typeCode, String deepLinkUrl, Boolean alertFlag) {
        this.titleText = titleText;
        this.contentText = contentText;
        if (typeCode == null) {
            throw new NullPointerException("Null type");
        } else {
            this.typeCode = typeCode;
            this.deepLinkUrl = deepLinkUrl;
            if (alertFlag == null) {
                throw new NullPointerException("Null needAlert");
            } else {
                this.alertFlag = alertFlag;
            }
        }
    }

    @Override
    @com.google.gson.annotations.SerializedName("content")
    public String content() {
        return this.contentText;
    }

    @Override
    @com.google.gson.annotations.SerializedName("typeJumpId")
    public String deepLink() {
        return this.deepLinkUrl;
    }

    /**
     * Compares field by field through the other object's accessors and returns false at the first
     * difference; for example titles "A" and null differ, while two null titles match.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof PushMessage)) {
            return false;
        } else {
            PushMessage that = (PushMessage) o;
            if (this.titleText == null) {
                if (that.title() != null) {
                    return false;
                }
            } else if (!this.titleText.equals(that.title())) {
                return false;
            }

            if (this.contentText == null) {
                if (that.content() != null) {
                    return false;
                }
            } else if (!this.contentText.equals(that.content())) {
                return false;
            }

            if (!this.typeCode.equals(that.type())) {
                return false;
            } else {
                if (this.deepLinkUrl == null) {
                    if (that.deepLink() != null) {
                        return false;
                    }
                } else if (!this.deepLinkUrl.equals(that.deepLink())) {
                    return false;
                }

                return this.alertFlag.equals(that.needAlert());
            }
        }
    }

    /**
     * Starts from 1000003 and, for each field in equals order, xors in its hash (0 for null) and
     * multiplies by 1000003 between fields, so field order affects the result.
     */
    @Override
    public int hashCode() {
        int h = 1000003;
        h ^= this.titleText == null ? 0 : this.titleText.hashCode();
        h *= 1000003;
        h ^= this.contentText == null ? 0 : this.contentText.hashCode();
        h *= 1000003;
        h ^= this.typeCode.hashCode();
        h *= 1000003;
        h ^= this.deepLinkUrl == null ? 0 : this.deepLinkUrl.hashCode();
        h *= 1000003;
        h ^= this.alertFlag.hashCode();
        return h;
    }

    @Override
    @com.google.gson.annotations.SerializedName("alert")
    public Boolean needAlert() {
        return this.alertFlag;
    }

    @Override
    @com.google.gson.annotations.SerializedName("title")
    public String title() {
        return this.titleText;
    }

    @Override
    public String toString() {
        return "PushMessage{title=" + this.titleText + ", content=" + this.contentText + ", type=" + this.typeCode + ", deepLink=" + this.deepLinkUrl + ", needAlert=" + this.alertFlag + "}";
    }

    @Override
    @com.google.gson.annotations.SerializedName("type")
    public String type() {
        return this.typeCode;
    }
}
