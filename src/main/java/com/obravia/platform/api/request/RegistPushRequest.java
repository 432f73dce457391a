/*
 * Builds a push-registration message. It puts a terminal, push platform, token, UUID, app ID and a
 * current/default language pair on top of the session fields.
 */
package com.obravia.platform.api.request;

public class RegistPushRequest extends Request
{
    public RegistPushRequest(String Terminal, String PushPlatForm, String CurLanguage, String DefLanguage,
                             String UserName, String Token, String UUID, String AppId)
    {
        super(MsgType.LoginRequest);
        Body b = new Body();
        b.Terminal = Terminal;
        // The languages are nested, so the JSON holds Language as an object of the form
        // {"Cur":...,"Def":...}. The object is attached to b before it is filled, which works
        // because b keeps the same reference.
        Lan lan = new Lan();
        b.Language = lan;
        lan.Cur = CurLanguage;
        lan.Def = DefLanguage;
        b.UserName = UserName;
        b.Token = Token;
        b.UUID = UUID;
        b.AppId = AppId;
        b.PushPlatForm = PushPlatForm;
        Body = b;
    }

    class Lan {
        public String Cur;
        public String Def;
    }

    class Body extends SessionBody
    {
        public String Terminal;
        public Lan Language;
        public String Token;
        public String UUID;
        public String AppId;
        public String PushPlatForm;
    }
}
