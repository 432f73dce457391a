package constant;

/**
 * Which side of a message-id range GetMsgRequest pages towards.
 */
public class MsgIdDirection {
	public static final int FRONT = 0;
	public static final int BACK = 1;
}
