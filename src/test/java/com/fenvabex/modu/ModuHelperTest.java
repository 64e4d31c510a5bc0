/*
 * Checks ModuHelper's JSON report methods by the messages they log under the fenvabex tag, read
 * back through Robolectric's ShadowLog.
 */
package com.fenvabex.modu;

import static org.junit.Assert.assertTrue;

import com.fenvabex.GameCase;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class ModuHelperTest extends GameCase {

    @Test
    public void reportIsParsedAndLogged() {
        ModuHelper.reportResourceRequired("{\"resourceType\":\"gold\",\"value\":\"2.5\",\"source\":\"shop\"}");

        // The fields are joined with no separators between them, exactly as logged.
        assertTrue(logged("reportResourceRequired action,resourceType is:goldvalue is :2.5source is :shop"));
    }

    @Test
    public void malformedOrIncompleteJsonIsSwallowed() {
        ModuHelper.reportStartPlay("{not json");
        ModuHelper.reportPayment("{\"transactionId\":\"t1\"}");

        // Bad or incomplete input must not throw and must log nothing under these prefixes.
        assertTrue(ShadowLog.getLogsForTag("fenvabex").stream()
                .noneMatch(item -> item.msg.startsWith("reportStartPlay") || item.msg.startsWith("payment")));
    }

    private static boolean logged(String msg) {
        return ShadowLog.getLogsForTag("fenvabex").stream().anyMatch(item -> item.msg.equals(msg));
    }
}
