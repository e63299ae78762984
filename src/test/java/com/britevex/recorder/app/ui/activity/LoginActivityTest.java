package com.britevex.recorder.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.britevex.recorder.app.Host;
import com.britevex.recorder.app.StartApp;
import com.britevex.recorder.app.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LoginActivityTest {
    @Test
    public void skipOpensMainScreen() throws Exception {
        Host host = new Host();
        LoginActivity login = host.launch(LoginActivity.class, new Intent());
        login.findViewById(ViewIds.skipButton).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());

        MainActivity main = host.launch(MainActivity.class, next);
        assertEquals(View.VISIBLE, main.findViewById(ViewIds.toolbar).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(ViewIds.fab).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(ViewIds.emptyView).getVisibility());
        assertTrue(main.getDrawer() != null);
        StartApp.screenshot(main, new File("target/main.png"));
    }
}
