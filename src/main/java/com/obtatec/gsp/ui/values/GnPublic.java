package com.obtatec.gsp.ui.values;

/**
 * 代码布局使用的控件id
 */
public class GnPublic {
	/**
	 * Ids for views built in code; each must stay distinct within one layout.
	 */
	public static class id {
		public static final int desc_info = 0x7f0f0001;
		public static final int download_progress_bar = 0x7f0f0002;
		public static final int default_id = 0x7f0f0003;
		public static final int download_text_view = 0x7f0f0004;
		public static final int re_download_button = 0x7f0f0005;
		public static final int cancel_button = 0x7f0f0006;
	}
}
