package app.model;

/**
 * One face from the GetEveryBody reply. name and relation are kept URL-encoded, as received.
 */
public class FaceRelationInfo {

	public FaceRelationInfo() {
		super();
	}

	public int faceId;
	public String curUrl;
	public String modeUrl;
	public String name;
	public int age;
	public int sex;
	public int isBack;
	public String relation;
	public String lastTime;
	public int frequency;
}
