package com.zaldefen.ulifeplus.ui.backplay.file;

/**
 * @desc :回放文件列表
 */
public class BackPlayFileListEntryActivity extends BackPlayFileListActivity {
}
