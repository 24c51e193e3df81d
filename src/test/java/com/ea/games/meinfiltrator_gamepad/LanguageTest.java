/*
 * Reads Language's string tables after the game has started, covering an ASCII and a UTF-16 table,
 * the filling of %% markers and the rejection of unknown or null language codes.
 */
package com.ea.games.meinfiltrator_gamepad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The string tables, read once the game has started. */
@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
	/**
	 * loadStrings works on this instance but getString is static, so the strings read back come
	 * from shared state set by the latest successful load.
	 */
	private final Language language = new Language();

	@Before
	public void startGame() throws Exception {
		// Launching first sets CarrierDRM's instance, whose assets hold the tables.
		MassEffectActivityTest.launchGame();
	}

	@Test
	public void loadsAsciiAndUtf16Tables() {
		assertTrue(language.loadStrings("en"));
		assertEquals("Licence check", Language.getString(Language.DRM_TITLE));
		assertEquals("OK", Language.getString(Language.BTN_OK));

		assertTrue(language.loadStrings("fr"));
		// The accented letter in the French title shows that the UTF-16 table is decoded.
		assertEquals("Vérification de licence", Language.getString(Language.DRM_TITLE));
		assertEquals("OK", Language.getString(Language.BTN_OK));
		assertEquals("fr", language.getCurrentLanguage());
	}

	@Test
	public void fillsMarkersLeftToRight() {
		assertTrue(language.loadStrings("en"));
		// Arguments fill the markers left to right: "the store" takes the first and "7" the
		// second.
		assertEquals("This copy could not be verified by the store (error 7).",
				Language.getString(Language.DRM_MSG, new String[] {"the store", "7"}));
		// With one argument, the second marker stays as the literal %% and no exception is thrown.
		assertEquals("This copy could not be verified by the store (error %%).",
				Language.getString(Language.DRM_MSG, new String[] {"the store"}));
	}

	@Test
	public void unknownOrNullCodeKeepsTheCurrentLanguage() {
		assertTrue(language.loadStrings("en"));
		// Both calls return false and leave the English table and current language in place.
		assertFalse(language.loadStrings("xx"));
		assertFalse(language.loadStrings(null));
		assertEquals("en", language.getCurrentLanguage());
		assertEquals("Licence check", Language.getString(Language.DRM_TITLE));
	}
}
