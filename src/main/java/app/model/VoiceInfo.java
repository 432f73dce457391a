/*
 * Model of one voice entry: play id, URL, language and description.
 */
package app.model;

public class VoiceInfo {

	public VoiceInfo() {
		super();
	}

	public int voicePlayId;
	public String voiceUrl;
	public String playLanguage;
	public String describe;
}
