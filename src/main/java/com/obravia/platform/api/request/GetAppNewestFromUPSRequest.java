package com.obravia.platform.api.request;

/**
 * Asks the upgrade server (server type 4) for the newest release of the app with this package
 * name; the reply is read by CheckAppVersionResult. Body does not extend SessionBody, so the
 * request carries no session.
 */
public class GetAppNewestFromUPSRequest extends Request {

    public GetAppNewestFromUPSRequest(String packageName) {
        super(MsgType.GetAppNewestFromUPSRequest);
        Body b = new Body();
        b.PackageName = packageName;
        Body = b;
    }

    class Body {
        public String PackageName;
    }
}
