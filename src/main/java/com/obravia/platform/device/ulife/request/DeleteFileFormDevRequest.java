/*
 * Wraps each file name in a File object and sends the list with 981, so Param holds objects
 * carrying a_file_name rather than bare strings.
 */
package com.obravia.platform.device.ulife.request;

import java.util.ArrayList;
import java.util.List;

public class DeleteFileFormDevRequest extends UlifeDevRequest {
    public DeleteFileFormDevRequest(String devId, List<String> file_name_list) {
        super(devId, 981);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.file_name_list = new ArrayList<>();
        // A null list is treated like an empty one: the loop body never runs, and file_name_list
        // stays empty but non-null.
        for (int i = 0; file_name_list != null && i < file_name_list.size(); i++) {
            File file = new File();
            file.a_file_name = file_name_list.get(i);
            param.file_name_list.add(file);
        }
    }

    class File {
        public String a_file_name;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public List<File> file_name_list;
    }
}
