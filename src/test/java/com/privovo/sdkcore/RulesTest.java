/*
 * Tests, without a server, the helpers the SDK relies on: the authcode and Des3 string codecs, the
 * name, ID-number and OAID validators in CqRegexUtil, and the ViewStackManager singleton that
 * decides which sub-view of the login activity is visible. It does not extend SdkTestSupport. Only
 * the view-stack test needs an activity, which it builds directly with Robolectric.
 */
package com.privovo.sdkcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.privovo.sdkcore.db.Des3;
import com.privovo.sdkcore.ui.view.ViewStackManager;
import com.privovo.sdkcore.util.AuthCodeUtils;
import com.privovo.sdkcore.util.CqRegexUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void authcodeRoundTripsOnlyWithTheSameKey() {
        String text = "{\"uname\":\"张三abc\",\"password\":\"pass5678\"}";
        String coded = AuthCodeUtils.authcodeEncode(text, "key-one");
        // Encoding the same text twice gives different output, so coded values can only be
        // compared after decoding.
        assertNotEquals(coded, AuthCodeUtils.authcodeEncode(text, "key-one"));
        assertFalse(coded.contains(text));
        assertEquals(text, AuthCodeUtils.authcodeDecode(coded, "key-one"));
        // Failure is an empty string, not an exception, whether the key is wrong, the input is cut
        // short or the input is a single character.
        assertEquals("", AuthCodeUtils.authcodeDecode(coded, "key-two"));
        assertEquals("", AuthCodeUtils.authcodeDecode(coded.substring(0, coded.length() - 3), "key-one"));
        assertEquals("", AuthCodeUtils.authcodeDecode("x", "key-one"));
    }

    @Test
    public void des3RoundTripsAndRefusesWhatItDidNotWrite() {
        String coded = Des3.encode("13800138000");
        assertNotEquals("13800138000", coded);
        assertEquals("13800138000", Des3.decode(coded));
        // Unlike authcode, Des3 is deterministic: equal input gives equal output.
        assertEquals(coded, Des3.encode("13800138000"));
        // Foreign input and null both come back as an empty string.
        assertEquals("", Des3.decode("not des3 text"));
        assertEquals("", Des3.encode(null));
    }

    @Test
    public void realNameRules() {
        assertTrue(CqRegexUtil.regexChinese("张三"));
        // A middle dot between Chinese parts is allowed; a single character or a digit is not.
        assertTrue(CqRegexUtil.regexChinese("买买提·艾力"));
        assertFalse(CqRegexUtil.regexChinese("张"));
        assertFalse(CqRegexUtil.regexChinese("张3"));
        // An 18-character number may end in X, and changing one digit of an accepted number can
        // make it fail.
        assertTrue(CqRegexUtil.regexIdCardNo("11010119900307451X"));
        assertFalse(CqRegexUtil.regexIdCardNo("110101199013074514"));
        assertFalse(CqRegexUtil.regexIdCardNo("01010119900307451X"));
        // The OAID check accepts the full hyphenated five-group form and refuses a shortened one.
        assertTrue(CqRegexUtil.regexOAID("00000000-0000-0000-0000-000000000000"));
        assertFalse(CqRegexUtil.regexOAID("a1b2c3d4-0000"));
    }

    @Test
    public void viewStackShowsOnlyTheTopAndGoesBackInOrder() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View login = new View(activity);
        View register = new View(activity);
        View agree = new View(activity);
        ViewStackManager stack = ViewStackManager.getInstance();
        // The manager is a process-wide singleton, so it is cleared before and after to keep views
        // from other tests out.
        stack.clear();
        // addBackupView registers each view and hides it.
        stack.addBackupView(login);
        stack.addBackupView(register);
        stack.addBackupView(agree);
        assertEquals(View.GONE, login.getVisibility());
        // addView pushes a view and shows only the top one; isLastView is true in each case here
        // where a single view remains on the stack.
        stack.addView(login);
        assertTrue(ViewStackManager.isLastView());
        stack.addView(register);
        stack.addView(agree);
        assertEquals(View.GONE, register.getVisibility());
        assertEquals(View.VISIBLE, agree.getVisibility());
        assertFalse(ViewStackManager.isLastView());

        // Removing the top view shows the one below it.
        stack.removeTopView();
        assertEquals(View.VISIBLE, register.getVisibility());
        stack.addView(agree);
        // showView unwinds to login: the views above it are hidden and leave the stack, so login
        // is the last view.
        stack.showView(login);
        assertEquals(View.VISIBLE, login.getVisibility());
        assertEquals(View.GONE, register.getVisibility());
        assertEquals(View.GONE, agree.getVisibility());
        assertTrue(ViewStackManager.isLastView());

        stack.addView(register);
        // Removing the bottom view leaves register shown and alone on the stack.
        stack.removeView(login);
        assertEquals(View.VISIBLE, register.getVisibility());
        assertTrue(ViewStackManager.isLastView());
        stack.clear();
    }
}
