package app.model;

public class VoiceInfo {

	public VoiceInfo() {
		super();
	}
}
