package com.rallara.flfuture;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/**
 * The program's start (README): the backend stand-in, then the launcher under Robolectric, followed
 * to the screen it lands on, whose activity and visible texts are printed. Not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        BackendServer.start();
        Activity screen = Screens.start(new Intent(RuntimeEnvironment.getApplication(), WelcomeeActivity.class));
        Activity next;
        while ((next = Screens.follow(screen)) != null) {
            screen = next;
        }
        Screens.settle(3000);
        System.out.println("== Screen: " + screen.getClass().getName());
        for (String text : Screens.texts(screen.getWindow().getDecorView())) {
            System.out.println("   " + text);
        }
    }
}
