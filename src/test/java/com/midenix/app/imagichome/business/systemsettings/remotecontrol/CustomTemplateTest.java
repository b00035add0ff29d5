/*
 * Walks one custom remote from creation to listing under Robolectric. Each screen is built by hand
 * from the intent the previous screen started, because getNextStartedActivity only records
 * intents: the template screen starts the key picker, and the key picker starts the key editor.
 * The template screen's save click then starts the naming screen, whose result is handed back with
 * receiveResult so the template screen can finish. The stored template is then read through
 * MGRCService by the rccode carried in the picker's intent, and the remote list is read through
 * RCData.
 */
package com.midenix.app.imagichome.business.systemsettings.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.midenix.app.imagichome.R;
import com.midenix.app.imagichome.base.TApplication;
import com.midenix.smartlifelibrary.vo.AppRcVo;
import com.midenix.app.imagichome.sdkdata.RCData;
import com.midenix.app.sdk.business.MGRCService;
import com.midenix.app.sdk.session.SDKSession;
import com.midenix.app.sdk.userbean.AppRCKey;
import com.midenix.app.sdk.userbean.AppRCTemplate;
import com.midenix.app.sdk.userbean.AppUser;
import com.midenix.smartlifelibrary.base.AppConstant;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A custom remote made with one key: template screen, key picker, key editor, naming. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TApplication.class)
public class CustomTemplateTest {

    @After
    public void logOut() {
        // Runs after each test; the next test sets its own user, so no session user carries over.
        SDKSession.getInstance().setAppUser(null);
    }

    /** Clicks as a user does: after the previous click's events have run (ButterKnife drops a click that follows another at once). */
    private static void click(Activity a, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView laidOut(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        // A spec of 0 is an unspecified measure. The 1080 by 5000 layout then gives the list room
        // to bind its rows, and without it findViewHolderForAdapterPosition finds no holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        return list;
    }

    @Test
    public void aTemplateMadeWithOneKeyIsListedUnderItsName() {
        AppUser user = new AppUser();
        // The nanoTime suffix gives each run a user name of its own.
        user.setName("rc" + System.nanoTime());
        SDKSession.getInstance().setAppUser(user);

        CreateOrModifyRemoteControlActivity create = Robolectric.buildActivity(CreateOrModifyRemoteControlActivity.class).setup().get();
        // the key panel group (the third) offers its add button
        laidOut(create, R.id.euqipment_list).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.add_remote).performClick();
        // Robolectric records the started intent without launching it, so the picker is built from
        // that intent by hand.
        Intent pickKey = shadowOf(create).getNextStartedActivity();
        SelectKeysActivity keys = Robolectric.buildActivity(SelectKeysActivity.class, pickKey).setup().get();
        RecyclerView actions = laidOut(keys, R.id.recycler_view);
        // row 0 is the header; row 1 the first action
        actions.findViewHolderForLayoutPosition(1).itemView.performClick();
        Intent editKey = shadowOf(keys).getNextStartedActivity();
        EditKeysActivity edit = Robolectric.buildActivity(EditKeysActivity.class, editKey).setup().get();
        ((EditText) edit.findViewById(R.id.tv_anjianmingc)).setText("Power");
        click(edit, R.id.tv_right);
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // the template screen reloads with the key in the key panel
        String rccode = ((AppRCTemplate) pickKey.getSerializableExtra(AppConstant.PARAMS3)).getRccode();
        click(create, R.id.tv_right);
        Intent naming = shadowOf(create).getNextStartedActivity();
        SaveRemoteNameActivity save = Robolectric.buildActivity(SaveRemoteNameActivity.class, naming).setup().get();
        ((EditText) save.findViewById(R.id.ed_remotename)).setText("My TV");
        click(save, R.id.tv_saveremote_name);
        assertEquals(Activity.RESULT_OK, shadowOf(save).getResultCode());
        // The separately built screens are not linked, so the naming screen's result is delivered
        // here by hand; the template screen finishes on it.
        shadowOf(create).receiveResult(naming, Activity.RESULT_OK, shadowOf(save).getResultIntent());
        assertTrue(create.isFinishing());

        AppRCTemplate saved = new MGRCService().loadAppRCTemplate(rccode);
        assertEquals("My TV", saved.getRcname());
        assertEquals(1, saved.getKeypanelButtons().size());
        AppRCKey key = saved.getKeypanelButtons().get(0);
        assertEquals("Power", key.getSubTitle());
        boolean listed = false;
        for (AppRcVo vo : RCData.getRcList(create)) {
            // Any entry that matches both the rccode and the name sets listed, and |= keeps it set
            // through later entries.
            listed |= rccode.equals(vo.rccode) && "My TV".equals(vo.name);
        }
        assertTrue(listed);
    }
}
