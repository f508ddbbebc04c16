/*
 * Stores and reads account data in a local SQLite database, using three tables whose names come
 * from DatabaseHelper: account info per host, linked social entries, and player entries. Each
 * instance opens the shared writable database once in its constructor, and every method reuses
 * that handle. Writes are upserts: a select on the row's key decides between an update and an
 * insert. Reads turn cursor rows into entity objects, and single-row lookups keep the last
 * matching row. Query and write failures are logged and swallowed, so callers get null, an empty
 * list or a blank entity instead of an exception; the delete methods have no such catch.
 */
package com.obtatec.account.sdk.core.db.accountinfo;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obtatec.account.sdk.core.GNAccountSDKApplication;
import com.obtatec.account.sdk.core.db.DatabaseHelper;
import com.obtatec.account.sdk.core.db.accountinfo.vo.PlayerInfoRowEntity;
import com.obtatec.account.sdk.core.db.accountinfo.vo.SnsInfoRowEntity;
import com.evbeto.account.sdk.itf.utils.LogUtil;
import com.obtatec.account.sdk.itf.vo.AccountInfoMainRowEntity;

import java.util.ArrayList;
import java.util.List;

public class AccountInfoDaoMainImpl implements AccountInfoMainDao {

	/**
	 * Writable handle fetched once at construction and shared by every read and write of this
	 * instance.
	 */
	private SQLiteDatabase db;

	public AccountInfoDaoMainImpl() {
		// Requires GNAccountSDKApplication to already hold a context, because the database is
		// opened here and not lazily.
		db = DatabaseHelper.getInstance(
				GNAccountSDKApplication.getInstance().getContext())
				.getWritableDatabase();
	}

	@Override
	public void persistAccountHostInfoToDB(
			final AccountInfoMainRowEntity accountInfoRowEntity) {
		// A null u ends the call before any query, so this method never stores a host row without
		// a u.
		if (accountInfoRowEntity.getU() == null) {
			return;
		}
		Cursor cursor = null;
		try {
			// The existence check matches both u, which is bound as a parameter, and host, which
			// is written into the SQL text, so one u can own one row per host value.
			cursor = db.rawQuery("select * from "
					+ DatabaseHelper.getAccountHostInfoTableName()
					+ " where u = ? and host = "
					+ accountInfoRowEntity.getHost(),
					new String[] { accountInfoRowEntity.getU() == null ? "1"
							: accountInfoRowEntity.getU() });
			// A first row from moveToNext means the (u, host) pair already exists and gets
			// updated; otherwise a new row is inserted.
			if (cursor != null && cursor.moveToNext()) {
				// Rewrites every column except u, including host with the same value it matched
				// on; the bound array must follow the placeholder order, with u last for the where
				// clause.
				db.execSQL("update "
						+ DatabaseHelper.getAccountHostInfoTableName()
						+ " set tn = ? ,host = ? ,na = ? ,sty = ? ,ptr = ? ,ul = ? ,pk = ? ,fl = ? ,e = ? ,p = ? where u = ? and host = "
						+ accountInfoRowEntity.getHost(),
						new Object[] { accountInfoRowEntity.getTn(),
								accountInfoRowEntity.getHost(),
								accountInfoRowEntity.getNa(),
								accountInfoRowEntity.getSty(),
								accountInfoRowEntity.getPtr(),
								accountInfoRowEntity.getUl(),
								accountInfoRowEntity.getPk(),
								accountInfoRowEntity.getFl(),
								accountInfoRowEntity.getE(),
								accountInfoRowEntity.getP(),
								accountInfoRowEntity.getU() });
			} else {
				// In this column list u sits ninth, before e and p, so the values array follows
				// the insert's order and not the update's.
				db.execSQL("insert into "
						+ DatabaseHelper.getAccountHostInfoTableName()
						+ " (tn,host,na,sty,ptr,ul,pk,fl,u,e,p) values (?,?,?,?,?,?,?,?,?,?,?)",
						new Object[] { accountInfoRowEntity.getTn(),
								accountInfoRowEntity.getHost(),
								accountInfoRowEntity.getNa(),
								accountInfoRowEntity.getSty(),
								accountInfoRowEntity.getPtr(),
								accountInfoRowEntity.getUl(),
								accountInfoRowEntity.getPk(),
								accountInfoRowEntity.getFl(),
								accountInfoRowEntity.getU(),
								accountInfoRowEntity.getE(),
								accountInfoRowEntity.getP() });
			}
		} catch (Exception e) {
			// A failed query or write is only logged: nothing is stored and the caller is not
			// told.
			LogUtil.e(e);
		} finally {
			// Closing in finally releases the cursor whether the branch above succeeded or threw.
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}
	}

	@Override
	public void persistAccountSnsInfoRowEntityToDB(
			SnsInfoRowEntity snsInfoRowEntity) {
		Cursor cursor = null;
		try {
			// Social entries are keyed by u plus type; type is joined into the select text but
			// bound as the last parameter of the update.
			cursor = db.rawQuery("select * from "
					+ DatabaseHelper.getSnsInfoTableName()
					+ " where u = ? and type = " + snsInfoRowEntity.getType(),
					new String[] { snsInfoRowEntity.getU() });
			if (cursor != null && cursor.moveToNext()) {
				db.execSQL("update "
						+ DatabaseHelper.getSnsInfoTableName()
						+ " set type = ? ,gd = ? ,na = ? ,ptr = ? ,sid = ? ,lt = ? where u = ? and type = ?",
						new Object[] { snsInfoRowEntity.getType(),
								snsInfoRowEntity.getGd(),
								snsInfoRowEntity.getNa(),
								snsInfoRowEntity.getPtr(),
								snsInfoRowEntity.getSid(),
								snsInfoRowEntity.getLt(),
								snsInfoRowEntity.getU(),
								snsInfoRowEntity.getType() });
			} else {
				// Inserts a new social row when no (u, type) match was found; the seven values
				// follow the column list order.
				db.execSQL("insert into " + DatabaseHelper.getSnsInfoTableName()
						+ " (type,gd,na,ptr,sid,lt,u) values (?,?,?,?,?,?,?)",
						new Object[] { snsInfoRowEntity.getType(),
								snsInfoRowEntity.getGd(),
								snsInfoRowEntity.getNa(),
								snsInfoRowEntity.getPtr(),
								snsInfoRowEntity.getSid(),
								snsInfoRowEntity.getLt(),
								snsInfoRowEntity.getU() });
			}
		} catch (Exception e) {
			LogUtil.e(e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}
	}

	@Override
	public AccountInfoMainRowEntity getMainAccountHostInfo() {
		// Stays null when no row has host 1 or the query fails.
		AccountInfoMainRowEntity accountInfoRowEntity = null;
		Cursor cursor = null;
		try {
			cursor = db.query(DatabaseHelper.getAccountHostInfoTableName(),
					null, "host = 1", null, null, null, null);
			// Each row replaces the previous entity, so with several host-1 rows the last one the
			// cursor returns is the result.
			while (cursor != null && cursor.moveToNext()) {
				accountInfoRowEntity = new AccountInfoMainRowEntity();
				accountInfoRowEntity = getAccountMainRowEntity(
						accountInfoRowEntity, cursor);
			}
		} catch (Exception e) {
			LogUtil.e(e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}
		return accountInfoRowEntity;
	}

	@Override
	public List<SnsInfoRowEntity> getAccountSnsInfos(String u) {
		// Returned even on failure, so callers get an empty list instead of null.
		List<SnsInfoRowEntity> infos = new ArrayList<SnsInfoRowEntity>();
		Cursor cursor = null;
		try {
			cursor = db.query(DatabaseHelper.getSnsInfoTableName(), null,
					"u = ? ", new String[] { u }, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				SnsInfoRowEntity entity = new SnsInfoRowEntity();
				// Columns are read by name, so a renamed table column breaks this mapping.
				final int type = cursor.getInt(cursor
						.getColumnIndex("type"));
				final int gd = cursor.getInt(cursor
						.getColumnIndex("gd"));
				final String na = cursor.getString(cursor
						.getColumnIndex("na"));
				final String sid = cursor.getString(cursor
						.getColumnIndex("sid"));
				final String lt = cursor.getString(cursor
						.getColumnIndex("lt"));
				final String ptr = cursor.getString(cursor
						.getColumnIndex("ptr"));

				entity.setType(type);
				entity.setNa(na);
				entity.setGd(gd);
				entity.setPtr(ptr);
				// u comes from the argument and not from the row; the two are equal because of the
				// where clause.
				entity.setU(u);
				entity.setSid(sid);
				entity.setLt(lt);
				infos.add(entity);
			}
		} catch (Exception e) {
			LogUtil.e(e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}
		return infos;
	}

	@Override
	public AccountInfoMainRowEntity getAccountHostInfo(String u, int host) {
		// Unlike getMainAccountHostInfo, a miss returns this blank entity and not null, so callers
		// cannot test for null to detect absence.
		AccountInfoMainRowEntity accountInfoRowEntity = new AccountInfoMainRowEntity();
		Cursor cursor = null;
		try {
			cursor = db.query(DatabaseHelper.getAccountHostInfoTableName(),
					null, "u = ? and host =" + host, new String[] { u }, null,
					null, null);
			while (cursor != null && cursor.moveToNext()) {
				// The same object is filled again for each row, so the last matching row's values
				// win.
				accountInfoRowEntity = getAccountMainRowEntity(
						accountInfoRowEntity, cursor);
			}
		} catch (Exception e) {
			LogUtil.e(e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}
		return accountInfoRowEntity;
	}

	/**
	 * Copies the eleven host-info columns of the cursor's current row into the given entity and
	 * returns that same object. The cursor must already be positioned on a row.
	 */
	private AccountInfoMainRowEntity getAccountMainRowEntity(
			AccountInfoMainRowEntity accountInfoRowEntity, Cursor cursor) {
		final int fl = cursor.getInt(cursor
				.getColumnIndex("fl"));
		final int host = cursor.getInt(cursor
				.getColumnIndex("host"));
		final String na = cursor.getString(cursor
				.getColumnIndex("na"));
		final String pk = cursor.getString(cursor
				.getColumnIndex("pk"));
		final String p = cursor.getString(cursor
				.getColumnIndex("p"));
		final String ptr = cursor.getString(cursor
				.getColumnIndex("ptr"));
		final int sty = cursor.getInt(cursor
				.getColumnIndex("sty"));
		final String tn = cursor.getString(cursor
				.getColumnIndex("tn"));
		final String u = cursor.getString(cursor
				.getColumnIndex("u"));
		final String e = cursor.getString(cursor
				.getColumnIndex("e"));
		final int ul = cursor.getInt(cursor
				.getColumnIndex("ul"));
		accountInfoRowEntity.setFl(fl);
		accountInfoRowEntity.setHost(host);
		accountInfoRowEntity.setNa(na);
		accountInfoRowEntity.setPk(pk);
		accountInfoRowEntity.setP(p);
		accountInfoRowEntity.setPtr(ptr);
		accountInfoRowEntity.setTn(tn);
		accountInfoRowEntity.setU(u);
		accountInfoRowEntity.setE(e);
		accountInfoRowEntity.setUl(ul);
		accountInfoRowEntity.setSty(sty);
		return accountInfoRowEntity;
	}

	@Override
	public List<AccountInfoMainRowEntity> getAccountHostInfos() {
		// A new entity is created per row, so list items are distinct objects in cursor order; the
		// list is empty when nothing is found or the query fails.
		List<AccountInfoMainRowEntity> accountInfoRowEntities = new ArrayList<AccountInfoMainRowEntity>();
		Cursor cursor = null;
		try {
			cursor = db.query(DatabaseHelper.getAccountHostInfoTableName(),
					null, null, null, null, null, null);
			while (cursor != null && cursor.moveToNext()) {
				accountInfoRowEntities.add(getAccountMainRowEntity(
						new AccountInfoMainRowEntity(), cursor));
			}
		} catch (Exception e) {
			LogUtil.e(e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}
		return accountInfoRowEntities;
	}

	@Override
	public void clearAll() {
		// Empties the host and social tables but leaves player rows in place; an exception here
		// reaches the caller.
		db.delete(DatabaseHelper.getAccountHostInfoTableName(), null, null);
		db.delete(DatabaseHelper.getSnsInfoTableName(), null, null);
	}

	@Override
	public void deleteAcocuntInfo(String u, int host) {
		// Removes only the row for this host, but removes every social row for u whatever its
		// host; player rows for u stay.
		db.delete(DatabaseHelper.getAccountHostInfoTableName(), "u =? and host = " + host,
				new String[] { u });
		db.delete(DatabaseHelper.getSnsInfoTableName(), "u =?", new String[] {
				u });
	}
	
	@Override
	public void deleteAcocuntInfo(String u) {
		// Removes u from all three tables, including player rows, which the host-specific overload
		// keeps.
		db.delete(DatabaseHelper.getAccountHostInfoTableName(), "u =? ",
				new String[] { u });
		db.delete(DatabaseHelper.getSnsInfoTableName(), "u =?", new String[] {
				u });
		db.delete(DatabaseHelper.getPlayerInfoTableName(), "u =?",
				new String[] { u });
	}

	@Override
	public void deletePlayerInfo(String u, String appId) {
		// Removes only the player row that pairs this u with this app id.
		db.delete(DatabaseHelper.getPlayerInfoTableName(), "u =? and app_id =? ",
				new String[] { u, appId });
	}

	@Override
	public AccountInfoMainRowEntity getAccountHostInfo(String u) {
		// A null u gives null, while an unmatched u gives a blank entity; if u has rows for
		// several hosts, the last one read wins.
		if(u == null) {
			return null;
		}
		AccountInfoMainRowEntity accountInfoRowEntity = new AccountInfoMainRowEntity();
		Cursor cursor = null;
		try {
			cursor = db.query(DatabaseHelper.getAccountHostInfoTableName(),
					null, "u = ?", new String[] { u }, null,
					null, null);
			while (cursor != null && cursor.moveToNext()) {
				accountInfoRowEntity = getAccountMainRowEntity(
						accountInfoRowEntity, cursor);
			}
		} catch (Exception e) {
			LogUtil.e(e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}
		return accountInfoRowEntity;
	}

	@Override
	public AccountInfoMainRowEntity getAccountHostInfoByTn(String tn) {
		// Same lookup keyed by tn: null for a null tn, a blank entity when nothing matches, and
		// the last row wins on duplicates.
		if(tn == null) {
			return null;
		}
		AccountInfoMainRowEntity accountInfoRowEntity = new AccountInfoMainRowEntity();
		Cursor cursor = null;
		try {
			cursor = db.query(DatabaseHelper.getAccountHostInfoTableName(),
					null, "tn = ?", new String[] { tn }, null,
					null, null);
			while (cursor != null && cursor.moveToNext()) {
				accountInfoRowEntity = getAccountMainRowEntity(
						accountInfoRowEntity, cursor);
			}
		} catch (Exception e) {
			LogUtil.e(e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}
		return accountInfoRowEntity;
	}

	@Override
	public void persistAccountPlayerInfoRowEntityToDB(PlayerInfoRowEntity... infoRowEntity) {
		Cursor cursor = null;
		try {
			// Starts from the current highest version and hands out the next number per entity.
			// For example, with max 5 and two entities, they get 6 and 7, so later entities in a
			// batch rank as more recent for getLastPlayerInfo.
			int version = getMaxPlayerVersion();
			for (PlayerInfoRowEntity entity : infoRowEntity) {
				// Player rows are keyed by u plus pid; a match updates app id, name and version,
				// and a miss inserts.
				cursor = db.query(DatabaseHelper.getPlayerInfoTableName(),
						null, "u = ? and pid = ?", new String[] { entity.getU(),entity.getPid() },
						null, null, null);
				// The counter goes up for updates as well as inserts, so an updated row also moves
				// to the top.
				version = version+1;
				if (cursor != null && cursor.moveToNext()) {
					db.execSQL("update "
							+ DatabaseHelper.getPlayerInfoTableName()
							+ " set app_id = ? ,na = ? ,version = ? where u = ? and pid = ?",
							new Object[] { entity.getA(),entity.getNa(),version, entity.getU(),entity.getPid() });
				} else {
					db.execSQL("insert into " + DatabaseHelper.getPlayerInfoTableName()
							+ " (u,app_id,pid,na,version) values (?,?,?,?,?)",
							new Object[] { entity.getU(),entity.getA(),entity.getPid(),
							entity.getNa(),version});
				}
			}
		} catch (Exception e) {
			LogUtil.e(e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}
	}
	
	/**
	 * Falls back to 0 when the query fails or yields no row, so the first stored player gets
	 * version 1.
	 */
	private int getMaxPlayerVersion(){
		int version = 0;
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select max(version) from " + DatabaseHelper.getPlayerInfoTableName(), null);
			if(cursor != null && cursor.moveToNext()) {
				version = cursor.getInt(0);
			}
		} catch (Exception e) {
			LogUtil.e(e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}
		return version;
	}

	@Override
	public List<PlayerInfoRowEntity> getPlayerInfos(String appId) {
		// Returns every player stored for the app id, in cursor order; version is not read, and
		// the app id is taken from the argument.
		List<PlayerInfoRowEntity> entities = new ArrayList<PlayerInfoRowEntity>();
		Cursor cursor = null;
		try {
			cursor = db.query(
					DatabaseHelper.getPlayerInfoTableName(), null,
					"app_id = ? ", new String[] { appId }, null,
					null, null);
			while (cursor != null && cursor.moveToNext()) {
				PlayerInfoRowEntity entity = new PlayerInfoRowEntity();
				final String u = cursor.getString(cursor
						.getColumnIndex("u"));
				final String na = cursor.getString(cursor
						.getColumnIndex("na"));
				final String pid = cursor.getString(cursor
						.getColumnIndex("pid"));
				entity.setU(u);
				entity.setNa(na);
				entity.setPid(pid);
				entity.setA(appId);
				
				entities.add(entity);
			}
		} catch (Exception e) {
			LogUtil.e(e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}
		LogUtil.e(entities);
		return entities;
	}

	@Override
	public PlayerInfoRowEntity getPlayerInfo(String u, String appId) {
		// Null when no row pairs u with appId; on several matches the last row read wins.
		PlayerInfoRowEntity playerInfo = null;
		Cursor cursor = null;
		try {
			cursor = db.query(DatabaseHelper.getPlayerInfoTableName(),
					null, "u = ? and app_id = ?", new String[] { u,appId }, null,
					null, null);
			while (cursor != null && cursor.moveToNext()) {
				playerInfo = new PlayerInfoRowEntity();
				final String na = cursor.getString(cursor
						.getColumnIndex("na"));
				final String pid = cursor.getString(cursor
						.getColumnIndex("pid"));
				playerInfo.setU(u);
				playerInfo.setNa(na);
				playerInfo.setPid(pid);
				playerInfo.setA(appId);
			}
		} catch (Exception e) {
			LogUtil.e(e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}
		return playerInfo;
	}

	@Override
	public PlayerInfoRowEntity getLastPlayerInfo(String appId) {
		PlayerInfoRowEntity playerInfo = null;
		Cursor cursor = null;
		try {
			// The subquery finds the highest version within this app id, so the app id is bound
			// twice, once for each placeholder.
			String sql = "select * from " + DatabaseHelper.getPlayerInfoTableName()+ " where app_id = ?"
					+" and version=(select max(version) from " + DatabaseHelper.getPlayerInfoTableName()
					+ " where app_id = ?" + ")";
			cursor = db.rawQuery(sql, new String[] { appId, appId });
			// Null when the app has no players; if several rows share the top version, the last
			// one read is returned.
			while (cursor != null && cursor.moveToNext()) {
				playerInfo = new PlayerInfoRowEntity();
				final String u = cursor.getString(cursor
						.getColumnIndex("u"));
				final String na = cursor.getString(cursor
						.getColumnIndex("na"));
				final String pid = cursor.getString(cursor
						.getColumnIndex("pid"));
				playerInfo.setU(u);
				playerInfo.setNa(na);
				playerInfo.setPid(pid);
				playerInfo.setA(appId);
			}
		} catch (Exception e) {
			LogUtil.e(e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}
		return playerInfo;
	}

	@Override
	public void deletePlayerInfo(String appId) {
		// Removes every player row for the app id, across all users.
		db.delete(DatabaseHelper.getPlayerInfoTableName(), "app_id = ? ",
				new String[] { appId });
	}

	@Override
	public PlayerInfoRowEntity getLastPlayerInfo() {
		PlayerInfoRowEntity entity = null;
		Cursor cursor = null;
		try {
			// Picks the single most recently written player over all apps; the app id is read from
			// the row because no app id is given.
			String sql = "select * from " + DatabaseHelper.getPlayerInfoTableName()
					+" where version=(select max(version) from " + DatabaseHelper.getPlayerInfoTableName()+ ")";
			cursor = db.rawQuery(sql, null);
			while (cursor != null && cursor.moveToNext()) {
				entity = new PlayerInfoRowEntity();
				final String u = cursor.getString(cursor
						.getColumnIndex("u"));
				final String na = cursor.getString(cursor
						.getColumnIndex("na"));
				final String pid = cursor.getString(cursor
						.getColumnIndex("pid"));
				final String appId = cursor.getString(cursor
						.getColumnIndex("app_id"));
				entity.setU(u);
				entity.setNa(na);
				entity.setPid(pid);
				entity.setA(appId);
			}
		} catch (Exception e) {
			LogUtil.e(e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}
		return entity;
	}

	@Override
	public boolean isPlayerInfoExist(String u) {
		// True as soon as any player row exists for u. A null cursor, no match or an exception all
		// give false, and the finally block still closes the cursor after the early return.
		Cursor cursor = null;
		try {
			cursor = db.query(DatabaseHelper.getPlayerInfoTableName(), null,
					"u = ? ", new String[] { u }, null, null, null);
			if (cursor == null) {
				return false;
			}
			if (cursor.moveToNext()) {
				return true;
			}
		} catch (Exception e) {
			LogUtil.e(e);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}
		return false;
	}
}
