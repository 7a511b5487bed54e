/*
 * Reads every activity registered in the package and opens each one once per kind it supports. For
 * each page it walks the view tree for views that name an On…Clicked handler. A handler may be
 * named only once per page. Each handler the class has as a public method taking a View is clicked
 * and its queued work run. Every declared handler must be named on at least one kind.
 */
package com.echo.g5alarmer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

/**
 * Every registered screen opens with its layout (each kind of the number and password screens),
 * each of its On…Clicked handlers is bound by exactly one view, and clicking that view runs it.
 */
public class LayoutsTest extends AppTest {

	@Test
	public void everyScreenOpensAndEachHandlerIsBoundOnceAndRuns() throws Exception {
		storePanel("Ann", "5550100", "1234");
		ActivityInfo[] activities = app().getPackageManager()
				.getPackageInfo(app().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
		int screens = 0;
		for (ActivityInfo info : activities) {
			Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
			// AlarmNumberActivity opens as kinds 1 to 4 and UserPasswordActivity as 1 to 3, since
			// each kind shows different rows; every other screen opens once.
			int kinds = type == AlarmNumberActivity.class ? 4 : type == UserPasswordActivity.class ? 3 : 1;
			Set<String> bound = new HashSet<String>();
			for (int kind = 1; kind <= kinds; kind++) {
				Activity activity = open(type, new Intent(app(), type).putExtra("index", 0).putExtra("type", kind));
				List<View> views = new ArrayList<View>();
				collect(activity.getWindow().getDecorView(), views);
				Set<String> onPage = new HashSet<String>();
				for (View view : views) {
					String handler = handlerOf(view);
					// Set.add returns false on a repeat, so a handler bound by two views on one
					// page fails here.
					assertTrue(type.getSimpleName() + " binds " + handler + " twice", onPage.add(handler));
					if (hasHandler(type, handler)) {
						view.performClick();
						idle();
					}
				}
				bound.addAll(onPage);
				screens++;
			}
			// Checked after all kinds, so a handler need only be bound on one of them.
			for (Method method : type.getDeclaredMethods()) {
				if (method.getName().matches("On\\w+Clicked")) {
					assertTrue(type.getSimpleName() + "." + method.getName() + " is not bound", bound.contains(method.getName()));
				}
			}
		}
		// One count per page opened, each kind counted apart, so adding a screen or a kind changes
		// this total.
		assertEquals(49, screens);
	}

	/**
	 * getMethod finds only public methods, inherited ones included, that take a single View.
	 */
	private static boolean hasHandler(Class<?> type, String name) {
		try {
			type.getMethod(name, View.class);
			return true;
		} catch (NoSuchMethodException e) {
			return false;
		}
	}

	/**
	 * Depth-first, parent before children, keeping only views that name a handler.
	 */
	private static void collect(View view, List<View> views) {
		if (handlerOf(view) != null) {
			views.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), views);
			}
		}
	}
}
