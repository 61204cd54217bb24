/*
 * Checks that AlipayImpl.AliPayResult splits an answer of the form key={value}; into its status,
 * memo and result. Only the braces come off, so "out_trade_no=1" keeps its own '='. An empty
 * answer leaves the status null.
 */
package com.privovo.sdkcore.pay.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AliPayResultTest {
    @Test
    public void readsTheStatusMemoAndResultOfAnAnswer() {
        AlipayImpl.AliPayResult paid = new AlipayImpl.AliPayResult("resultStatus={9000};memo={ok};result={out_trade_no=1}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("ok", paid.getMemo());
        assertEquals("out_trade_no=1", paid.getResult());
        assertNull(new AlipayImpl.AliPayResult("").getResultStatus());
    }
}
