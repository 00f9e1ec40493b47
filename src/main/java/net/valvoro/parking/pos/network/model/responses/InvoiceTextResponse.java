/*
 * Describes one formatted content element: its type, text, alignment, size, bold flag and an
 * optional QR code type and URL, all as strings with pass-through accessors.
 */
package net.valvoro.parking.pos.network.model.responses;

/**
 * 凭条内容
 **/
public class InvoiceTextResponse {


    /**
     * Layout values such as align, size and isBold are text, not enums or numbers, so whatever
     * renders them must convert them and decide how to handle null or unknown input.
     */
    public String align;
    public String content;
    public String isBold;
    public String qrCodeType;
    public String qrCodeUrl;
    public String size;
    public String type;

    public String getAlign() {
        return align;
    }

    public String getContent() {
        return content;
    }

    public String getIsBold() {
        return isBold;
    }

    public String getQrCodeType() {
        return qrCodeType;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public void setAlign(String align) {
        this.align = align;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsBold(String isBold) {
        this.isBold = isBold;
    }

    public void setQrCodeType(String qrCodeType) {
        this.qrCodeType = qrCodeType;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setType(String type) {
        this.type = type;
    }
}
