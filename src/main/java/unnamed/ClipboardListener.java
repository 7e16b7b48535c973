/*
 * Reacts to each clipboard change while BackgroundCopyService runs. Text that is not a link, has
 * letters and differs from the last handled text is stored in the preference "pword". It is then
 * handled in one of three ways: saved as an example sentence for the last copied word, rejected
 * with a hint, or taken as a new word that becomes the last clip and is opened in Dc. Any failure
 * is dropped by the catch.
 */
package unnamed;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.lorviza.wordsplash.activities.Dc;
import com.lorviza.wordsplash.activities.BackgroundCopyService;

public class ClipboardListener implements
		android.content.ClipboardManager.OnPrimaryClipChangedListener {

	final BackgroundCopyService service;

	public ClipboardListener(BackgroundCopyService service) {
		this.service = service;

	}

	public void onPrimaryClipChanged() {
		try {
			if (((ClipboardManager) service
					.getSystemService(Context.CLIPBOARD_SERVICE))
					.hasPrimaryClip()

			) {
				String pWord;
				String word = ((ClipboardManager) service
						.getSystemService(Context.CLIPBOARD_SERVICE))
						.getPrimaryClip().getItemAt(0).getText().toString();
				word = word.trim();

				// Text containing "://" is treated as a link and ignored.
				if (!word.contains("://")) {
					pWord = word.replaceAll("[^a-zA-Z]", "");

					if (!pWord.isEmpty()) {
						// Below KITKAT_WATCH, with either named browser package in front, the text
						// is compared with the last clip instead of "pword".
						String pendingWord = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH ? (service
								.isForegroundPackage("com.UCMobile") || service
								.isForegroundPackage("com.uc.browser")) ? BackgroundCopyService
								.getLastClip(service) : BackgroundCopyService
								.getPrefs(service).getString("pword", "&g^")
								: BackgroundCopyService.getPrefs(service)
										.getString("pword", "&g^");

						// Equal text was already handled, so repeated notices for the same clip do
						// nothing.
						if (!(pendingWord).equals(word)) {
							BackgroundCopyService.getPrefs(service).edit()
									.putString("pword", word).commit();

							// E.g. last clip "dog" and text "The dog ran": the word "Dog" gets
							// that sentence stored in field 3.
							if (word.contains(BackgroundCopyService
									.getLastClip(service))
									&& !word.equals(BackgroundCopyService
											.getLastClip(service))) {
								// copied text is a sentence containing the
								// pending word

								String quickWord = BackgroundCopyService
										.getLastClip(service);
								String uQuickWord = quickWord.substring(0, 1)
										.toUpperCase()
										+ quickWord.substring(1).toLowerCase();
								WordDatabaseHelper dbHelper = new WordDatabaseHelper(
										service);
								dbHelper.updateSnitchedWordField(uQuickWord,
										word, 3);

								Toast.makeText(service,
										"Sentence Copied to Quick Dictionary",
										Toast.LENGTH_SHORT).show();

							} else if (word.length()
									- word.replaceAll(" ", "").length() > 1
									&& !word.equals(BackgroundCopyService
											.getLastClip(service))) {
								// Reached when the text has two or more spaces, e.g. "the big
								// dog", yet does not contain the last clip; "ice cream", with one
								// space, goes on to the word branch.
								Toast.makeText(service,
										"Copy word first, then sentence",
										Toast.LENGTH_SHORT).show();

							} else {
								// chance that new text is a word
								pWord = word.replaceAll("[^a-zA-Z]", "");

								// The next copied sentence is matched against this letters-only
								// word.
								BackgroundCopyService.setLastClip(service,
										pWord);

								String uWord = pWord.substring(0, 1)
										.toUpperCase()
										+ pWord.substring(1).toLowerCase();

								Bundle copyExtras = new Bundle();
								copyExtras.putString("wordsearched", uWord);
								copyExtras.putBoolean("service", true);
								Intent copyIntent = new Intent(service,
										Dc.class);
								copyIntent.putExtras(copyExtras);
								copyIntent
										.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								copyIntent
										.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
								service.startActivity(copyIntent);

							}

						}

					}

				}

			}

		} catch (Exception ex) {
			// do nothing
		}

	}

}
