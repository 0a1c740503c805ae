/*
 * Stand-in for the channel's game SDK (com.nzwyx.game), which no registry serves: only what
 * AdapterFactory calls. See README.md.
 */
package com.nzwyx.game.sdk.platform;

import com.nzwyx.game.sdk.data.bean.RoleData;

public class PayData extends RoleData {
    public void setMoney(float money) {
        values.put("money", money);
    }

    public void setProductName(String productName) {
        values.put("productName", productName);
    }

    public void setProductDec(String productDec) {
        values.put("productDec", productDec);
    }

    public void setProductId(String productId) {
        values.put("productId", productId);
    }

    public void setProductCount(int productCount) {
        values.put("productCount", productCount);
    }

    public void setCurrencyName(String currencyName) {
        values.put("currencyName", currencyName);
    }

    public void setExchangeRate(int exchangeRate) {
        values.put("exchangeRate", exchangeRate);
    }

    public void setExtInfo(String extInfo) {
        values.put("extInfo", extInfo);
    }
}
