package com.obtatec.gsp.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;

/**
 * 为安装包等文件生成content://uri（android N以上安装apk需要），
 * 可共享的目录写在meta-data android.support.FILE_PROVIDER_PATHS指向的xml中（external-path, files-path）
 */
public class FileProvider extends ContentProvider {

	private static final String META_DATA_FILE_PROVIDER_PATHS = "android.support.FILE_PROVIDER_PATHS";

	public static Uri getUriForFile(Context context, String authority, File file) {
		try {
			// Canonical paths resolve ".." and symlinks before the prefix test.
			String path = file.getCanonicalPath();
			for (Map.Entry<String, File> root : getRoots(context, authority).entrySet()) {
				String rootPath = root.getValue().getCanonicalPath();
				// The added "/" stops a root /a/b from matching /a/bc/x. A file that equals a root
				// path is not matched.
				if (path.startsWith(rootPath + "/")) {
					return new Uri.Builder().scheme("content").authority(authority)
							.encodedPath(Uri.encode(root.getKey()) + "/" + Uri.encode(path.substring(rootPath.length() + 1), "/"))
							.build();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Returns null when no root contains the file or when any step fails.
		return null;
	}

	/**
	 * Reread from the meta-data xml on every call. If two entries share a name, the later one
	 * replaces the earlier.
	 */
	private static Map<String, File> getRoots(Context context, String authority) throws Exception {
		PackageManager pm = context.getPackageManager();
		ProviderInfo info = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA);
		XmlResourceParser in = info.loadXmlMetaData(pm, META_DATA_FILE_PROVIDER_PATHS);
		Map<String, File> roots = new HashMap<String, File>();
		while (in.next() != XmlPullParser.END_DOCUMENT) {
			if (in.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			File base = null;
			// Only external-path and files-path tags count; others are skipped. A tag without a
			// path attribute maps its name to the base directory itself.
			if ("external-path".equals(in.getName())) {
				base = Environment.getExternalStorageDirectory();
			} else if ("files-path".equals(in.getName())) {
				base = context.getFilesDir();
			}
			if (base != null) {
				String path = in.getAttributeValue(null, "path");
				roots.put(in.getAttributeValue(null, "name"), path == null ? base : new File(base, path));
			}
		}
		return roots;
	}

	private File getFileForUri(Uri uri) throws Exception {
		String path = uri.getEncodedPath();
		// The first segment after the leading "/" is the root name. A path with no second "/"
		// makes substring throw.
		int split = path.indexOf('/', 1);
		File root = getRoots(getContext(), uri.getAuthority()).get(Uri.decode(path.substring(1, split)));
		if (root == null) {
			throw new IllegalArgumentException("Unable to find configured root for " + uri);
		}
		return new File(root, Uri.decode(path.substring(split + 1)));
	}

	@Override
	public boolean onCreate() {
		// Nothing to prepare, because roots are read when a uri is resolved.
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		try {
			return ParcelFileDescriptor.open(getFileForUri(uri), ParcelFileDescriptor.parseMode(mode));
		} catch (Exception e) {
			// Every failure, including an unknown root, reaches the caller as
			// FileNotFoundException.
			throw new FileNotFoundException(e.getMessage());
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		try {
			File file = getFileForUri(uri);
			MatrixCursor cursor = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE });
			cursor.addRow(new Object[] { file.getName(), file.length() });
			return cursor;
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	public String getType(Uri uri) {
		// The type is decided by file extension only.
		return uri.getPath().endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException("No external inserts");
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("No external deletes");
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException("No external updates");
	}
}
