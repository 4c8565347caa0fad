/* Stand-in for the Baidu game SDK's order (see com.baidu.gamesdk.BDGameSDK). */
package com.baidu.platformsdk;

public class PayOrderInfo {
    private String cooperatorOrderSerial, productName, extInfo, cpUid;
    private long totalPriceCent;
    private int ratio;

    public void setCooperatorOrderSerial(String cooperatorOrderSerial) {
        this.cooperatorOrderSerial = cooperatorOrderSerial;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setTotalPriceCent(long totalPriceCent) {
        this.totalPriceCent = totalPriceCent;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public void setCpUid(String cpUid) {
        this.cpUid = cpUid;
    }

    @Override
    public String toString() {
        return cooperatorOrderSerial + " " + productName + " " + totalPriceCent + " cents, ratio " + ratio
                + ", cp uid " + cpUid + ", ext " + extInfo;
    }
}
