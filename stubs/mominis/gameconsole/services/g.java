/*
 * Values live in memory by name; reading or storing before a(String) binds throws h.
 */
package mominis.gameconsole.services;

import android.content.Intent;

import java.util.Hashtable;

/**
 * Stand-in for the game console's social service, which can't be had here: it binds to the
 * service an intent names and keeps the values stored under a name in memory.
 */
public class g {
	private final Hashtable values = new Hashtable();
	private String bound = null;

	/** Resolves the service the intent asks for; an intent that names none fails. */
	public String a(Intent intent) throws h {
		if (intent == null || intent.getAction() == null)
			throw new h();
		return intent.getAction();
	}

	/** Binds to the resolved service. */
	public void a(String service) throws h {
		if (service == null)
			throw new h();
		bound = service;
	}

	/** The value stored under the name; s when there is none. */
	public Number b(String name) throws s, h {
		checkBound();
		Number value = (Number) values.get(name);
		if (value == null)
			throw new s();
		return value;
	}

	/** Stores the value under the name. */
	public void a(String name, float value) throws h {
		checkBound();
		values.put(name, Float.valueOf(value));
	}

	private void checkBound() throws h {
		if (bound == null)
			throw new h();
	}
}
