/*
 * Holds host and URL strings in encoded form and decodes each one through AppDownloader whenever
 * its getter is called. applyReplacement rewrites the first seven values in place. A getter called
 * after it returns the rewritten text, and one called before it returns the stored text.
 */
package com.solmerio;

public final class EncodedConfig {

	protected static String firstEncoded = "YWRzLndhcHguY24=";
	protected static String secondEncoded = "YXBwLndhcHguY24=";

	protected static String thirdEncoded = "aHR0cDovL2Fkcy53YXB4LmNuL2FjdGlvbi8=";
	protected static String fourthEncoded = "aHR0cDovL2FwcC53YXB4LmNuL2FjdGlvbi8=";
	protected static String fifthEncoded = "aHR0cDovL2FwcC53YXB4LmNuLw==";
	protected static String sixthEncoded = "aHR0cDovL2Fkcy53YXB4LmNuL2FjdGlvbi8=";
	protected static String seventhEncoded = "aHR0cDovL2Fkcy53YXB4LmNuL2FjdGlvbi8=";

	protected static String replacementEncoded = "d2Fwcy5jbg==";
	/**
	 * The pattern goes to replaceAll, so it is read as a regular expression, not as literal text,
	 * and every match in each decoded value is replaced.
	 */
	protected static String patternEncoded = "d2FweC5jbg==";

	/**
	 * applyReplacement leaves the eighth and ninth values alone, so getNinth returns the same text
	 * whether or not it has run.
	 */
	protected static String eighthEncoded = "d2Fwcw==";
	protected static String ninthEncoded = "V0FQUw==";

	// Decodes each value, replaces the pattern with the replacement and encodes it again.
	protected static void applyReplacement() {
		// Each field is reassigned as soon as its own value is rewritten. If a later decode or
		// encode throws, the earlier fields keep their new values, the later ones keep the old,
		// and the exception is only printed.
		try {
			String replacement = AppDownloader.decode(replacementEncoded);
			String pattern = AppDownloader.decode(patternEncoded);
			firstEncoded = AppDownloader.encode(AppDownloader.decode(firstEncoded).replaceAll(pattern, replacement));
			secondEncoded = AppDownloader.encode(AppDownloader.decode(secondEncoded).replaceAll(pattern, replacement));
			thirdEncoded = AppDownloader.encode(AppDownloader.decode(thirdEncoded).replaceAll(pattern, replacement));
			fourthEncoded = AppDownloader.encode(AppDownloader.decode(fourthEncoded).replaceAll(pattern, replacement));
			fifthEncoded = AppDownloader.encode(AppDownloader.decode(fifthEncoded).replaceAll(pattern, replacement));
			sixthEncoded = AppDownloader.encode(AppDownloader.decode(sixthEncoded).replaceAll(pattern, replacement));
			seventhEncoded = AppDownloader.encode(AppDownloader.decode(seventhEncoded).replaceAll(pattern, replacement));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected static String getFirst() {
		return AppDownloader.decode(firstEncoded);
	}

	protected static String getSecond() {
		return AppDownloader.decode(secondEncoded);
	}

	protected static String getThird() {
		return AppDownloader.decode(thirdEncoded);
	}

	protected static String getFourth() {
		return AppDownloader.decode(fourthEncoded);
	}

	protected static String getSixth() {
		return AppDownloader.decode(sixthEncoded);
	}

	protected static String getSeventh() {
		return AppDownloader.decode(seventhEncoded);
	}

	protected static String getNinth() {
		return AppDownloader.decode(ninthEncoded);
	}

}
