/*
 * Registers each screen with the default EventBus from onCreate to onDestroy so that subclasses
 * receive posted events.
 */
package garvidor.companyapp.training.Component;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * An Activity that gets the events posted on EventBus from its creation to its destruction (so a
 * screen under another one still gets them); subclasses act on them in onMessageEvent.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered after super.onCreate, so the Activity is set up before any event arrives.
        // EventBus throws on register when a class has no public @Subscribe method, and the base
        // handler supplies one.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onMessageEvent(Object event) {
    }
}
