/*
 * Declares the remote interface of an account service and the Binder code that carries each of its
 * calls between processes. A client turns an IBinder into this interface with Stub.asInterface.
 * Inside the service's own process that yields the local Stub subclass. Elsewhere it yields a
 * Proxy that packs the arguments into a Parcel, sends them under a numbered transaction code and
 * unpacks the reply. On the receiving side Stub.onTransact checks the interface token, reads the
 * arguments by position, calls the method a concrete subclass implements and writes a no-exception
 * header followed by the result. Proxy and Stub only interoperate while they agree on DESCRIPTOR,
 * the transaction numbers and the order and type of every value in each Parcel.
 */
package com.evbeto.account.aidl;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;
import java.util.Map;

/**
 * <p>Interface which defines interactive methods for Ssui Account aidl service.</p>
 */
public interface SSUIAccountInterface extends IInterface {
	
	/**
	 * <p> 
	 * get account information by key. 
	 * </p>
	 * 
	 * @param key  key of the requested account information
	 * @return the information corresponding to the key
	 * @throws RemoteException
	 */
	public String getInfo(String key) throws RemoteException;
	
	/**
	 * Get account status.
	 */
    public String getAccountStatus() throws RemoteException;
    
    /**
     * Get weibo Access Token
     */
    public String getWeiboAccessToken(String appKey,String weiboAppId) throws RemoteException;
    
   /**
    * get userId
    */
    public String getUserId()  throws RemoteException;
   
   /**
    * Get baidu access token.
    */
    public String getBaiduPcsToken(String apiKey,String secretKey) throws RemoteException;
    
    /**
     * <p> logout Gionee Account. </p>
     */
    public void logoutGioneeAccount() throws RemoteException;

    /**
     * Detect that whether have account info.
     */
    public boolean hasAccountInfo() throws RemoteException;

    /**
     * <p> data statistics </p>
     * @param biInfoKey:A key string representing biInfo that need to  be saved
     * @throws RemoteException
     */
    public void dataStatistics(String biInfoKey) throws RemoteException;
    
    /**
     * <p> get one key register phone number. </p>
     * @param type:one key register type.
     * 
     */
    public String preOneKeyRegister(int type) throws RemoteException;
    
    /**
     * <p> get one key register result</p>
     * @param code:verification code.
     * @param password: one key register password.
     */
    public void getOneKeyRegisterResult(String code,String password) throws RemoteException;
    
    /**
     * <p> get user level</p>
     */
    public int getUserLevel() throws RemoteException;
    
    /**
     * <p> get current portrait</p>
     */
    public Bitmap getCurrentPortrait() throws RemoteException;
    
    /**
     * <p> get token info</p>
     * @throws RemoteException
     */
    public String getTokenInfo(String token, String appId)throws RemoteException;
    
    /**
     * <p> get profile info</p>
     * @throws RemoteException
     */
    public String getProfileInfo(String token, String appId) throws RemoteException;
    /**
     * <p> set profile info</p>
     * @throws RemoteException
     */
    public boolean setProfileInfo(String token, String appId, String nickName, String gender, String headPortrait, String backGround, int proList, 
    		String proAdd, String proCar, String proCarNo, String proFamily, String proFriend, String proMobile, String proMail, String proEnterprise) throws RemoteException;
    
    /**
     * The token string is the only payload of this call; the String result comes back unchanged
     * from the service, or null if the service returned null.
     */
    public String getLastAppidTokenInfo(String token)throws RemoteException; 
    
	/**
     * <p> get BI info</p>
     * @param key:A key string representing the requested biInfo
     * @throws RemoteException
     */
    public Map getBIInfo(String key) throws RemoteException;

    /**
     * The service's boolean answer crosses the process boundary as an int, 1 or 0, and the proxy
     * turns any nonzero value back into true.
     */
    public boolean isAccountLoginByAppid(String appid) throws RemoteException;
    
    /**
     * The three strings travel in the declared order appkey, backurl, appid, and the service reads
     * them back by position, so reordering the parameters on only one side would swap their
     * values.
     */
    public boolean callAccountLogin(String appkey, String backurl, String appid) throws RemoteException;
    
    /**
     * Both strings are written in the order appId then appKey; the String result is relayed
     * unchanged.
     */
    public String getLastAppidToken(String appId,String appKey) throws RemoteException;

    
    /**
     * The proxy rebuilds the list with createStringArrayList, so a remote caller receives an
     * ArrayList copy, and a null list written by the service arrives as null rather than as an
     * empty list.
     */
    public List<String> getLoginedPhoneNumbers() throws RemoteException;
    
    /**
     * Marshalled exactly like callAccountLogin, but under its own transaction code, so the service
     * can tell the two calls apart.
     */
    public boolean callAccountLoginPt(String appkey, String backurl, String appid) throws RemoteException;
    
    /**
     * A remote caller gets back a HashMap that readHashMap builds from the service's map; a null
     * map from the service arrives as null.
     */
    public Map getLastLoginedInfo() throws RemoteException;
    
    /**
     * One string argument in, and the service's boolean comes back encoded as an int.
     */
    public boolean syncMainAccount(String appid) throws RemoteException;

    	
    /**
     * The six strings go in declared order, and the int result is passed back without
     * interpretation, so its meaning is set entirely by the service implementation.
     */
    public int loginAccountPt(String appId,String appKey,String customId,String token,String bindMobile,String uid) throws RemoteException;
    
    /**
     * Uses the same nullable Bitmap encoding as getCurrentPortrait: an int marker, then the bitmap
     * only if the marker is nonzero.
     */
    public Bitmap getCurrentPortrait2() throws RemoteException;
    
    /**
     * Sends the same two strings as getTokenInfo, under a separate transaction code.
     */
    public String getTokenInfoForStandalone(String token, String appId)throws RemoteException;
    
    /**
     * The int result returned by the service is relayed unchanged to the caller.
     */
    public int verify(String token, String appId) throws RemoteException;
    
    public String getAccountStatusV2() throws RemoteException;//获取账号状态
    
    /**
     * The bitmap may be null; it is sent as a 0 marker in that case, otherwise as a 1 marker
     * followed by the bitmap's own parcel form.
     */
    public String request(int code, String appId, Bitmap bitmap)  throws RemoteException;

    /**
     * Base class for the service side: a subclass implements the interface methods, and this class
     * decodes incoming transactions and dispatches each to the matching method.
     */
    public static abstract class Stub extends Binder implements SSUIAccountInterface {

        /**
         * Serves three purposes: it is the interface token the proxy writes first in every
         * request, the value enforceInterface checks on arrival, and the key under which
         * attachInterface and queryLocalInterface register the local object. It must be identical
         * in client and service.
         */
        private static final java.lang.String DESCRIPTOR = "com.evbeto.account.aidl.SSUIAccountInterface";
        /**
         * Every transaction code is FIRST_CALL_TRANSACTION plus an index; FIRST_CALL_TRANSACTION
         * is 1, so getInfo is code 1 and request, at index 29, is code 30. The codes alone tell
         * onTransact which method was called, so each must be unique, and a new method takes the
         * next free index so that earlier codes stay stable.
         */
        static final int TRANSACTION_getInfo = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getAccountStatus = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getWeiboAccessToken = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getUserId = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getBaiduPcsToken = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_logoutGioneeAccount = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_hasAccountInfo = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_dataStatistics = IBinder.FIRST_CALL_TRANSACTION + 7;

        /**
         * The indexes continue without gaps from 8, so every code from 1 to 30 maps to exactly one
         * method.
         */
        static final int TRANSACTION_preOneKeyRegister = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getOneKeyRegisterResult = IBinder.FIRST_CALL_TRANSACTION + 9;
        
        static final int TRANSACTION_getUserLevel = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_getCurrentPortrait = IBinder.FIRST_CALL_TRANSACTION + 11;
		static final int TRANSACTION_getTokenInfo = IBinder.FIRST_CALL_TRANSACTION + 12;
		static final int TRANSACTION_getProfileInfo = IBinder.FIRST_CALL_TRANSACTION + 13;
		static final int TRANSACTION_setProfileInfo = IBinder.FIRST_CALL_TRANSACTION + 14;
		static final int TRANSACTION_getLastAppidTokenInfo = IBinder.FIRST_CALL_TRANSACTION + 15;
		
		/**
		 * Codes 16 through 19 serve the BI map lookup and the per-appid login and token calls.
		 */
		static final int TRANSACTION_getBIInfo = IBinder.FIRST_CALL_TRANSACTION + 16;
		static final int TRANSACTION_isAccountLoginByAppid = IBinder.FIRST_CALL_TRANSACTION + 17;
		static final int TRANSACTION_callAccountLogin = IBinder.FIRST_CALL_TRANSACTION + 18;
		static final int TRANSACTION_getLastAppidToken = IBinder.FIRST_CALL_TRANSACTION + 19;
		
		static final int TRANSACTION_getLoginedPhoneNumbers = IBinder.FIRST_CALL_TRANSACTION + 20;
		static final int TRANSACTION_callAccountLoginPt = IBinder.FIRST_CALL_TRANSACTION + 21;
		static final int TRANSACTION_getLastLoginedInfo = IBinder.FIRST_CALL_TRANSACTION + 22;
		static final int TRANSACTION_syncMainAccount = IBinder.FIRST_CALL_TRANSACTION + 23;
		
		/**
		 * Codes 24 through 29 carry the later additions, up to the bitmap-bearing request call.
		 */
		static final int TRANSACTION_loginAccountPt = IBinder.FIRST_CALL_TRANSACTION + 24;
		static final int TRANSACTION_getCurrentPortrait2 = IBinder.FIRST_CALL_TRANSACTION + 25;		
		static final int TRANSACTION_getTokenInfoForStandalone = IBinder.FIRST_CALL_TRANSACTION + 26;
		static final int TRANSACTION_verify = IBinder.FIRST_CALL_TRANSACTION + 27;				
		static final int TRANSACTION_getAccountStatusV2 = IBinder.FIRST_CALL_TRANSACTION + 28;				
		static final int TRANSACTION_request = IBinder.FIRST_CALL_TRANSACTION + 29;				

        /**
         * Registering this object under DESCRIPTOR lets queryLocalInterface find it, which is how
         * asInterface skips marshalling when the caller lives in the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null. If the binder is local and implements this interface, the
         * object itself is returned and calls become plain method calls. In every other case it is
         * wrapped in a new Proxy, and every call through it becomes a Binder transaction.
         */
        public static SSUIAccountInterface asInterface(IBinder obj) {
            if (obj == null)
                return null;
            // queryLocalInterface returns the object attached in the constructor only when the
            // binder lives in this process; for a remote binder it returns null.
            IInterface iin = (IInterface) obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof SSUIAccountInterface)
                return (SSUIAccountInterface) iin;
            return new Proxy(obj);
        }

        /**
         * The stub is itself the Binder object, so it returns itself as the binder to hand to
         * other processes.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case follows the same pattern: check the interface token, read the arguments in the
         * order the proxy wrote them, call the implementation, then write a zero exception header
         * followed by the result. Returning true tells Binder that the code was handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
				// Answers the platform's descriptor query; no interface token is checked here
				// because this code is sent by the framework itself rather than by the Proxy.
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
				case TRANSACTION_getInfo: {
					// Throws SecurityException when the leading token is not DESCRIPTOR, so a
					// Parcel built for another interface is rejected before any argument is read.
					data.enforceInterface(DESCRIPTOR);
					String _key = data.readString();
					String _info = this.getInfo(_key);
					// The no-exception header must come before the result, because the proxy's
					// readException consumes it first and only then reads the value.
					reply.writeNoException();
					reply.writeString(_info);
					return true;
				}
				case TRANSACTION_getAccountStatus: {
					data.enforceInterface(DESCRIPTOR);
					String _accountStastus = this.getAccountStatus();
					reply.writeNoException();
					reply.writeString(_accountStastus);
					return true;
				}
				case TRANSACTION_getWeiboAccessToken: {
					data.enforceInterface(DESCRIPTOR);
					// Java evaluates arguments left to right, so the first readString becomes
					// appKey and the second becomes weiboAppId, matching the proxy's write order.
					String _responseInfo = this.getWeiboAccessToken(data
							.readString(), data.readString());
					reply.writeNoException();
					reply.writeString(_responseInfo);
					return true;
				}
				case TRANSACTION_getUserId: {
					data.enforceInterface(DESCRIPTOR);
					String _userId = this.getUserId();
					reply.writeNoException();
					reply.writeString(_userId);
					return true;
				}
				case TRANSACTION_getBaiduPcsToken: {
					data.enforceInterface(DESCRIPTOR);
					String _responseInfo = this.getBaiduPcsToken(data
							.readString(), data.readString());
					reply.writeNoException();
					reply.writeString(_responseInfo);
					return true;
				}
				case TRANSACTION_logoutGioneeAccount: {
					data.enforceInterface(DESCRIPTOR);
					// A void call still writes the exception header, because the proxy waits for
					// it and calls readException before returning.
					this.logoutGioneeAccount();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_hasAccountInfo: {
					data.enforceInterface(DESCRIPTOR);
					boolean _result = this.hasAccountInfo();
					reply.writeNoException();
					// Booleans travel as ints, so a true result from hasAccountInfo is written as
					// 1, and the proxy reads 1 != 0 back as true.
					reply.writeInt((_result ? 1 : 0));
					return true;
				}
				case TRANSACTION_dataStatistics: {
					data.enforceInterface(DESCRIPTOR);
					String _biInfoKey = data.readString();
					this.dataStatistics(_biInfoKey);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_preOneKeyRegister: {
					data.enforceInterface(DESCRIPTOR);
					// The int is read with readInt to match the proxy's writeInt; reading it as a
					// string would shift every later value.
					int _type = data.readInt();
					String _result = this.preOneKeyRegister(_type);
					reply.writeNoException();
					reply.writeString(_result);
					return true;
				}
				case TRANSACTION_getOneKeyRegisterResult: {
					data.enforceInterface(DESCRIPTOR);
					// The two strings are read in arrival order and passed as the method's code
					// and password arguments.
					String _code = data.readString();
					String _account = data.readString();
					this.getOneKeyRegisterResult(_code, _account);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_getUserLevel: {
					data.enforceInterface(DESCRIPTOR);
					int _level = this.getUserLevel();
					reply.writeNoException();
					reply.writeInt(_level);
					return true;
				}
				case TRANSACTION_getCurrentPortrait: {
					data.enforceInterface(DESCRIPTOR);
					Bitmap _protrait = this.getCurrentPortrait();
					reply.writeNoException();
					// The leading int marks whether a bitmap follows: 1 means the reader must
					// parse one with Bitmap.CREATOR, and 0 means the reply ends here and the
					// result is null.
					if (_protrait != null) {
						reply.writeInt(1);
						// PARCELABLE_WRITE_RETURN_VALUE marks the object as a return value being
						// written back to the caller, unlike the flag of 0 used when a bitmap is
						// sent as an argument.
						_protrait.writeToParcel(reply,
						Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					} else {
						reply.writeInt(0);
					}

					return true;
				}
				case TRANSACTION_getTokenInfo: {
					data.enforceInterface(DESCRIPTOR);
					// The first string is passed as the token argument of getTokenInfo, whatever
					// the local variable is called.
					String _biInfoKey = data.readString();
					String appId = data.readString();
					String _tokenInfo = this.getTokenInfo(_biInfoKey, appId);
					reply.writeNoException();
					reply.writeString(_tokenInfo);
					return true;
				}
				case TRANSACTION_getProfileInfo: {
					data.enforceInterface(DESCRIPTOR);
					String _token = data.readString();
					String appId = data.readString();
					String _profileInfo = this.getProfileInfo(_token, appId);
					reply.writeNoException();
					reply.writeString(_profileInfo);
					return true;
				}
				// Reads fifteen values by position: six strings, one int in seventh place, then
				// eight more strings. Each value is handed to the implementation purely by its
				// position in the Parcel, so the writer and this reader must keep the same
				// sequence.
				case TRANSACTION_setProfileInfo: {
					data.enforceInterface(DESCRIPTOR);
					String token1 = data.readString();
					String appId1 = data.readString();
					String nickName = data.readString();
					String gender = data.readString();
					String headPortrait = data.readString();
					String backGround = data.readString();
					// The only int in this request sits at position seven; the reader must use
					// readInt at exactly this point, or every later string would be misread.
					int protectLevel = data.readInt();
					String address = data.readString();
					String car = data.readString();
					String idCard = data.readString();
					String familyProtection = data.readString();
					String friendProtection = data.readString();
					String mobileProtection = data.readString();
					String mailProtection = data.readString();
					String enterpriseProtection = data.readString();
					boolean _isSucess = this.setProfileInfo(token1, appId1, nickName, gender, headPortrait, backGround, protectLevel, address, car, idCard, familyProtection, friendProtection, mobileProtection, mailProtection, enterpriseProtection);
					reply.writeNoException();
					reply.writeInt(_isSucess ? 1 : 0);
					return true;
				}
				case TRANSACTION_getLastAppidTokenInfo: {
					data.enforceInterface(DESCRIPTOR);
					String token2 = data.readString();
					String _apptokenInfo = this.getLastAppidTokenInfo(token2);
					reply.writeNoException();
					reply.writeString(_apptokenInfo);
					return true;
				}
				case TRANSACTION_getBIInfo: {
					data.enforceInterface(DESCRIPTOR);
					String biInfoKey = data.readString();
					// The raw Map is used because writeMap and readHashMap are untyped; its values
					// must be types that Parcel.writeValue can write, or marshalling fails.
					Map biInfoMap = this.getBIInfo(biInfoKey);
					reply.writeNoException();
					// writeMap writes -1 for a null map, which readHashMap on the proxy side turns
					// back into null.
					reply.writeMap(biInfoMap);
					return true;
				}
				case TRANSACTION_isAccountLoginByAppid: {
					data.enforceInterface(DESCRIPTOR);
					String appid1 = data.readString();
					boolean saveState = this.isAccountLoginByAppid(appid1);
					reply.writeNoException();
					reply.writeInt(saveState ? 1 : 0);
					return true;
				}
				case TRANSACTION_callAccountLogin: {
					data.enforceInterface(DESCRIPTOR);
					String appkey = data.readString();
					String backurl = data.readString();
					String appid2 = data.readString();
					boolean saveState = this.callAccountLogin(appkey, backurl, appid2);
					reply.writeNoException();
					reply.writeInt(saveState ? 1 : 0);
					return true;
				}
				case TRANSACTION_getLastAppidToken: {
					data.enforceInterface(DESCRIPTOR);
					String appId3 = data.readString();
					String appKey3 = data.readString();
					String apptokenInfo = this.getLastAppidToken(appId3, appKey3);
					reply.writeNoException();
					reply.writeString(apptokenInfo);
					return true;
				}
				case TRANSACTION_getLoginedPhoneNumbers: {
					data.enforceInterface(DESCRIPTOR);
					List<String> phoneNumberList = this.getLoginedPhoneNumbers();
					reply.writeNoException();
					// writeStringList writes a length followed by each string, or -1 for a null
					// list, and the proxy's createStringArrayList rebuilds the list from exactly
					// that layout.
					reply.writeStringList(phoneNumberList);
					return true;
				}
				case TRANSACTION_callAccountLoginPt: {
					data.enforceInterface(DESCRIPTOR);
					String appkey4 = data.readString();
					String backurl4 = data.readString();
					String appid4 = data.readString();
					boolean saveState = this.callAccountLoginPt(appkey4, backurl4, appid4);
					reply.writeNoException();
					reply.writeInt(saveState ? 1 : 0);
					return true;
				}
				case TRANSACTION_getLastLoginedInfo: {
					data.enforceInterface(DESCRIPTOR);
					Map  savedMap = this.getLastLoginedInfo();
					reply.writeNoException();
					reply.writeMap(savedMap);
					return true;
				}
				case TRANSACTION_syncMainAccount: {
					data.enforceInterface(DESCRIPTOR);
					// The single string sent by the proxy as appid is read here and passed
					// straight to syncMainAccount.
					String info = data.readString();
					boolean saveState = this.syncMainAccount(info);
					reply.writeNoException();
					reply.writeInt(saveState ? 1 : 0);
					return true;
				}
				case TRANSACTION_loginAccountPt: {
					data.enforceInterface(DESCRIPTOR);
					String tappId6 = data.readString();
					String tappKey6 = data.readString();
					String customId6 = data.readString();
					String token6 = data.readString();
					String bindMobile6 = data.readString();
					String uid6 = data.readString();
					// The six strings are read in the proxy's write order, and the int result is
					// written back unchanged.
					int loginSucess = this.loginAccountPt(tappId6, tappKey6,customId6,token6, bindMobile6,uid6);
					reply.writeNoException();
					reply.writeInt(loginSucess);
					return true;
				}
				case TRANSACTION_getCurrentPortrait2: {
					data.enforceInterface(DESCRIPTOR);
					Bitmap _protrait = this.getCurrentPortrait2();
					reply.writeNoException();
					// Uses the same 1/0 marker encoding as getCurrentPortrait, so both portrait
					// calls share one reading routine on the proxy side.
					if (_protrait != null) {
						reply.writeInt(1);
						_protrait.writeToParcel(reply,
						Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
					} else {
						reply.writeInt(0);
					}

					return true;
				}

				case TRANSACTION_getTokenInfoForStandalone: {
					data.enforceInterface(DESCRIPTOR);
					String _biInfoKey = data.readString();
					String appId = data.readString();
					String _tokenInfo = this.getTokenInfoForStandalone(_biInfoKey, appId);
					reply.writeNoException();
					reply.writeString(_tokenInfo);
					return true;
				}
				case TRANSACTION_verify: {
					data.enforceInterface(DESCRIPTOR);
					// The int that verify returns is written raw, so any value the implementation
					// picks, including negative ones, reaches the caller intact.
					String token = data.readString();
					String appId = data.readString();
					int code1 = this.verify(token, appId);
					reply.writeNoException();
					reply.writeInt(code1);
					return true;
				}
				case TRANSACTION_getAccountStatusV2: {
					data.enforceInterface(DESCRIPTOR);
					String status = this.getAccountStatusV2();
					reply.writeNoException();
					reply.writeString(status);
					return true;
				}
				case TRANSACTION_request: {
					data.enforceInterface(DESCRIPTOR);
					// Arguments are read in the proxy's order: the int code, a string, then the
					// bitmap marker and, if present, the bitmap.
					int _code = data.readInt();
					String token = data.readString();
					Bitmap _bitmap;
					// A nonzero marker means the proxy wrote a bitmap after it, so it must be
					// parsed here. Zero means none was sent, and the method receives null.
					if(data.readInt() != 0) {
						_bitmap = Bitmap.CREATOR.createFromParcel(data);
					}
					else{
						_bitmap = null;
					}
					// The string read just before the bitmap is passed as the second argument of
					// request.
					String result = this.request(_code, token, _bitmap);
					reply.writeNoException();
					reply.writeString(result);
					return true;
				}
            }
            // Codes not listed above fall through to Binder's default handling, which covers the
            // platform's own codes.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side implementation used whenever the service is in another process: each method
         * marshals its arguments, blocks on transact and decodes the reply.
         */
        private static class Proxy implements SSUIAccountInterface {
            /**
             * The remote binder that every call is sent through; it is fixed at construction and
             * never replaced.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Returns the same token each call writes first, which the service checks with
             * enforceInterface.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
            
           @Override
           public String getInfo(String key) throws RemoteException {
               // Both Parcels come from the platform pool and must be returned with recycle; the
               // finally block does this even when transact or readException throws.
               Parcel _data = Parcel.obtain();
               Parcel _reply = Parcel.obtain();
               java.lang.String _result;
               try {
                   // The interface token must be the first thing written, because the stub's
                   // enforceInterface reads it before any argument.
                   _data.writeInterfaceToken(DESCRIPTOR);
                   _data.writeString(key);
                   // A flag of 0 makes this a synchronous call: transact returns only after the
                   // service's onTransact has filled _reply, so the reads below see the complete
                   // answer.
                   mRemote.transact(TRANSACTION_getInfo, _data, _reply, 0);
                   // Consumes the header written by writeNoException. If the service wrote an
                   // exception instead, it is rethrown here and _result is never read.
                   _reply.readException();
                   _result = _reply.readString();
               } finally {
                   // Recycling happens before the return, so _result must already hold a value
                   // copied out of the Parcel; nothing may keep a reference to _reply afterwards.
                   _reply.recycle();
                   _data.recycle();
               }
               return _result;
           }

           @Override
           public String getAccountStatus() throws RemoteException {
               Parcel _data = Parcel.obtain();
               Parcel _reply = Parcel.obtain();
               java.lang.String _result;
               try {
                   _data.writeInterfaceToken(DESCRIPTOR);
                   // No arguments follow the interface token; the call code alone selects the
                   // method.
                   mRemote.transact(TRANSACTION_getAccountStatus, _data, _reply, 0);
                   _reply.readException();
                   _result = _reply.readString();
               } finally {
                   _reply.recycle();
                   _data.recycle();
               }
               return _result;
           }

           @Override
           public String getWeiboAccessToken(String appKey, String weiboAppId) throws RemoteException {
               Parcel _data = Parcel.obtain();
               Parcel _reply = Parcel.obtain();
               java.lang.String _result;
               try {
                   _data.writeInterfaceToken(DESCRIPTOR);
                   // appKey is written before weiboAppId, the same order in which the stub's
                   // left-to-right readString calls pick them up.
                   _data.writeString(appKey);
                   _data.writeString(weiboAppId);
                   mRemote.transact(TRANSACTION_getWeiboAccessToken, _data, _reply, 0);
                   _reply.readException();
                   _result = _reply.readString();
               } finally {
                   _reply.recycle();
                   _data.recycle();
               }
               return _result;
           }

           @Override
           public String getUserId() throws RemoteException {
               Parcel _data = Parcel.obtain();
               Parcel _reply = Parcel.obtain();
               java.lang.String _result;
               try {
                   _data.writeInterfaceToken(DESCRIPTOR);
                   mRemote.transact(TRANSACTION_getUserId, _data, _reply, 0);
                   _reply.readException();
                   _result = _reply.readString();
               } finally {
                   _reply.recycle();
                   _data.recycle();
               }
               return _result;
           }

           @Override
           public String getBaiduPcsToken(String apiKey, String secretKey) throws RemoteException {
               Parcel _data = Parcel.obtain();
               Parcel _reply = Parcel.obtain();
               java.lang.String _result;
               try {
                   _data.writeInterfaceToken(DESCRIPTOR);
                   _data.writeString(apiKey);
                   _data.writeString(secretKey);
                   mRemote.transact(TRANSACTION_getBaiduPcsToken, _data, _reply, 0);
                   _reply.readException();
                   _result = _reply.readString();
               } finally {
                   _reply.recycle();
                   _data.recycle();
               }
               return _result;
           }

           @Override
           public void logoutGioneeAccount() throws RemoteException {
               Parcel _data = Parcel.obtain();
               Parcel _reply = Parcel.obtain();
               try {
                   _data.writeInterfaceToken(DESCRIPTOR);
                   // Even with no return value the call is synchronous, so this method returns
                   // only after the service has finished logging out.
                   mRemote.transact(TRANSACTION_logoutGioneeAccount, _data, _reply, 0);
                   _reply.readException();
               } finally {
                   _reply.recycle();
                   _data.recycle();
               }
           }

           @Override
           public boolean hasAccountInfo() throws RemoteException {
               Parcel _data = Parcel.obtain();
               Parcel _reply = Parcel.obtain();
               boolean _result;
               try {
                   _data.writeInterfaceToken(DESCRIPTOR);
                   mRemote.transact(TRANSACTION_hasAccountInfo, _data, _reply, 0);
                   _reply.readException();
                   // Decodes the int the stub wrote: 1 becomes true, 0 becomes false, and any
                   // other nonzero value also counts as true.
                   _result = _reply.readInt() != 0;
               } finally {
                   _reply.recycle();
                   _data.recycle();
               }
               return _result;
           }
           

           @Override
         
           public void dataStatistics(String biInfoKey) throws RemoteException {
               Parcel _data = Parcel.obtain();
               Parcel _reply = Parcel.obtain();
               try {
                   _data.writeInterfaceToken(DESCRIPTOR);
                   _data.writeString(biInfoKey);
                   mRemote.transact(TRANSACTION_dataStatistics, _data, _reply, 0);
                   // Still reads the reply header, so an exception thrown by the service's
                   // dataStatistics reaches the caller as an exception here.
                   _reply.readException();
               } finally {
                   _reply.recycle();
                   _data.recycle();
               }
           }
           
           @Override
           public String preOneKeyRegister(int type) throws RemoteException {
        	   Parcel _data = Parcel.obtain();
        	   Parcel _reply = Parcel.obtain();
        	   java.lang.String _result;
        	   try {
        		   _data.writeInterfaceToken(DESCRIPTOR);
        		   // The type is sent as an int and read with readInt on the service side.
        		   _data.writeInt(type);
        		   mRemote.transact(TRANSACTION_preOneKeyRegister, _data, _reply, 0);
        		   _reply.readException();
        		   _result = _reply.readString();
        	   } finally {
        		   _reply.recycle();
        		   _data.recycle();
        	   }
        	   return _result;
           }
           
           @Override
           public void getOneKeyRegisterResult(String code, String account) throws RemoteException {
        	   Parcel _data = Parcel.obtain();
               Parcel _reply = Parcel.obtain();
               try {
                   _data.writeInterfaceToken(DESCRIPTOR);
                   _data.writeString(code);
                   // The second string is sent under the name account and arrives on the service
                   // side as the password argument.
                   _data.writeString(account);
                   mRemote.transact(TRANSACTION_getOneKeyRegisterResult, _data, _reply, 0);
                   _reply.readException();
               } finally {
                   _reply.recycle();
                   _data.recycle();
               }
           }
           
           @Override
   		public int getUserLevel() throws RemoteException {
   			Parcel _data = Parcel.obtain();
   			Parcel _reply = Parcel.obtain();
   			int _result;
   			try {
   				_data.writeInterfaceToken(DESCRIPTOR);
   				mRemote.transact(TRANSACTION_getUserLevel, _data, _reply, 0);
   				_reply.readException();
   				// The level is read back as a plain int with no range check, so the caller sees
   				// whatever the service returned.
   				_result = _reply.readInt();
   			} finally {
   				_reply.recycle();
   				_data.recycle();
   			}
   			return _result;
   		}

   		@Override
   		public Bitmap getCurrentPortrait() throws RemoteException {
   			Parcel _data = Parcel.obtain();
   			Parcel _reply = Parcel.obtain();
   			Bitmap _result;
   			try {
   				_data.writeInterfaceToken(DESCRIPTOR);
   				mRemote.transact(TRANSACTION_getCurrentPortrait, _data, _reply, 0);
   				_reply.readException();
   				// Reads the marker the stub wrote: 1 means a bitmap follows and is rebuilt with
   				// Bitmap.CREATOR, and 0 means the service returned null.
   				if (0 != _reply.readInt()) {
   					_result = Bitmap.CREATOR.createFromParcel(_reply);

   				} else {

   					_result = null;

   				}
   			} finally {
   				_reply.recycle();
   				_data.recycle();
   			}
   			return _result;
   		}

   		@Override
   		public String getTokenInfo(String token, String appId) throws RemoteException {
   			Parcel _data = Parcel.obtain();
   			Parcel _reply = Parcel.obtain();
   			java.lang.String _result;
   			try {
   				_data.writeInterfaceToken(DESCRIPTOR);
   				_data.writeString(token);
   				_data.writeString(appId);
   				mRemote.transact(TRANSACTION_getTokenInfo, _data, _reply, 0);
   				_reply.readException();
   				_result = _reply.readString();
   			} finally {
   				_reply.recycle();
   				_data.recycle();
   			}
   			return _result;
   		}

   		@Override
   		public String getProfileInfo(String token, String appId) throws RemoteException {
   			Parcel _data = Parcel.obtain();
   			Parcel _reply = Parcel.obtain();
   			java.lang.String _result;
   			try {
   				_data.writeInterfaceToken(DESCRIPTOR);
   				_data.writeString(token);
   				_data.writeString(appId);
   				mRemote.transact(TRANSACTION_getProfileInfo, _data, _reply, 0);
   				_reply.readException();
   				_result = _reply.readString();
   			} finally {
   				_reply.recycle();
   				_data.recycle();
   			}
   			return _result;
   		}
   		
   		@Override
   		public boolean setProfileInfo(String token, String appId,String nickName,String gender,String headPortrait, String backGround, int protectLevel,String address,
   				String car,String cardId,String familyProtection,String enterpriseProtection,String friendProtection,String mobileProtection,String mailProtection) throws RemoteException {
   			// Writes fifteen values whose positions decide which argument the stub assigns each
   			// one to; the int must stay at position seven to match the stub's readInt there.
   			Parcel _data = Parcel.obtain();
   			Parcel _reply = Parcel.obtain();
   			boolean _result;
   			try {
   				_data.writeInterfaceToken(DESCRIPTOR);
   				_data.writeString(token);
   				_data.writeString(appId);
   				_data.writeString(nickName);
   				_data.writeString(gender);
   				_data.writeString(headPortrait);
   				_data.writeString(backGround);
   				// protectLevel is the only int in the request and must be written with writeInt so
   				// that the stub's readInt consumes exactly this value.
   				_data.writeInt(protectLevel);
   				_data.writeString(address);
   				_data.writeString(car);
   				_data.writeString(cardId);
   				_data.writeString(familyProtection);
   				_data.writeString(enterpriseProtection);
   				_data.writeString(friendProtection);
   				_data.writeString(mobileProtection);
   				_data.writeString(mailProtection);
   				mRemote.transact(TRANSACTION_setProfileInfo, _data, _reply, 0);
   				_reply.readException();
   				_result = _reply.readInt() != 0;
   			} finally {
   				_reply.recycle();
   				_data.recycle();
   			}
   			return _result;
   		}

   		@Override
   		public String getLastAppidTokenInfo(String appId) throws RemoteException {
   			Parcel _data = Parcel.obtain();
   			Parcel _reply = Parcel.obtain();
   			java.lang.String _apptokenInfo;
   			try {
   				_data.writeInterfaceToken(DESCRIPTOR);
   				// The single string written here is what the stub reads and passes to
   				// getLastAppidTokenInfo.
   				_data.writeString(appId);
   				mRemote.transact(TRANSACTION_getLastAppidTokenInfo, _data, _reply, 0);
   				_reply.readException();
   				_apptokenInfo = _reply.readString();
   			} finally {
   				_reply.recycle();
   				_data.recycle();
   			}
   			return _apptokenInfo;
   		}
           
           
        /**
         * Sends the key and rebuilds the returned map from the reply.
         */
        public Map getBIInfo(String key) throws RemoteException {
   			Parcel _data = Parcel.obtain();
   			Parcel _reply = Parcel.obtain();
   			java.util.Map _biInfo;
   			try {
   				_data.writeInterfaceToken(DESCRIPTOR);
   				_data.writeString(key);
   				
   				mRemote.transact(TRANSACTION_getBIInfo, _data, _reply, 0);
   				_reply.readException();
   				// readHashMap needs a class loader to recreate the map's values; the proxy's own
   				// loader is used, so value classes must be visible to it.
   				_biInfo = _reply.readHashMap(getClass().getClassLoader());
   			} finally {
   				_reply.recycle();
   				_data.recycle();
   			}
   			return _biInfo;
   		}
   		
   		@Override
   		public boolean isAccountLoginByAppid(String appid) throws RemoteException {
   			Parcel _data = Parcel.obtain();
   			Parcel _reply = Parcel.obtain();
   			boolean saveState;
   			try {
   				_data.writeInterfaceToken(DESCRIPTOR);
   				_data.writeString(appid);
   				mRemote.transact(TRANSACTION_isAccountLoginByAppid, _data, _reply, 0);
   				_reply.readException();
   				// The stub wrote 1 or 0, and any nonzero value reads as logged in.
   				saveState = _reply.readInt() != 0;
   			} finally {
   				_reply.recycle();
   				_data.recycle();
   			}
   			return saveState;
   		}
   		
   		@Override
   		public boolean callAccountLogin(String appkey, String backurl, String appid) throws RemoteException {
   			Parcel _data = Parcel.obtain();
   			Parcel _reply = Parcel.obtain();
   			boolean saveState;
   			try {
   				_data.writeInterfaceToken(DESCRIPTOR);
   				_data.writeString(appkey);
   				// The order appkey, backurl, appid must match the stub's three readString calls
   				// for this code.
   				_data.writeString(backurl);
   				_data.writeString(appid);
   				mRemote.transact(TRANSACTION_callAccountLogin, _data, _reply, 0);
   				_reply.readException();
   				saveState = _reply.readInt() != 0;
   			} finally {
   				_reply.recycle();
   				_data.recycle();
   			}
   			return saveState;
   		}
   		
   		@Override
   		public String getLastAppidToken(String appId,String appKey) throws RemoteException {
   			Parcel _data = Parcel.obtain();
   			Parcel _reply = Parcel.obtain();
   			java.lang.String _apptokenInfo;
   			try {
   				_data.writeInterfaceToken(DESCRIPTOR);
   				_data.writeString(appId);
   				_data.writeString(appKey);
   				mRemote.transact(TRANSACTION_getLastAppidToken, _data, _reply, 0);
   				_reply.readException();
   				_apptokenInfo = _reply.readString();
   			} finally {
   				_reply.recycle();
   				_data.recycle();
   			}
   			return _apptokenInfo;
   		}
   		
   		@Override
   		public List<String> getLoginedPhoneNumbers() throws RemoteException {
   			Parcel _data = Parcel.obtain();
   			Parcel _reply = Parcel.obtain();
   			List<String> _list;
   			try {
   				_data.writeInterfaceToken(DESCRIPTOR);	
   				mRemote.transact(TRANSACTION_getLoginedPhoneNumbers, _data, _reply, 0);
   				_reply.readException();
   				// Rebuilds the list the stub wrote with writeStringList; a -1 length yields null
   				// instead of an empty list.
   				_list = _reply.createStringArrayList();
   			} finally {
   				_reply.recycle();
   				_data.recycle();
   			}
   			return _list;
   		}
   		
   		@Override
   		public boolean callAccountLoginPt(String appkey, String backurl, String appid) throws RemoteException {
   			Parcel _data = Parcel.obtain();
   			Parcel _reply = Parcel.obtain();
   			boolean saveState;
   			try {
   				_data.writeInterfaceToken(DESCRIPTOR);
   				_data.writeString(appkey);
   				_data.writeString(backurl);
   				_data.writeString(appid);
   				// Same layout as callAccountLogin; only the transaction code differs, which sends
   				// the call to callAccountLoginPt on the service.
   				mRemote.transact(TRANSACTION_callAccountLoginPt, _data, _reply, 0);
   				_reply.readException();
   				saveState = _reply.readInt() != 0;
   			} finally {
   				_reply.recycle();
   				_data.recycle();
   			}
   			return saveState;
   		}
   		
   		@Override
   		public Map getLastLoginedInfo() throws RemoteException {
   			Parcel _data = Parcel.obtain();
   			Parcel _reply = Parcel.obtain();
   			Map  savedMap;
   			try {
   				_data.writeInterfaceToken(DESCRIPTOR);
   				mRemote.transact(TRANSACTION_getLastLoginedInfo, _data, _reply, 0);
   				_reply.readException();
   				// Like getBIInfo, the map is rebuilt with the proxy's class loader, and a null map
   				// from the service comes back as null.
   				savedMap = _reply.readHashMap(getClass().getClassLoader());
   			} finally {
   				_reply.recycle();
   				_data.recycle();
   			}
   			return savedMap;
   		}
   		
   		@Override
   		public boolean syncMainAccount(String appid) throws RemoteException {
   			Parcel _data = Parcel.obtain();
   			Parcel _reply = Parcel.obtain();
   			boolean saveState;
   			try {
   				_data.writeInterfaceToken(DESCRIPTOR);
   				_data.writeString(appid);
   				mRemote.transact(TRANSACTION_syncMainAccount, _data, _reply, 0);
   				_reply.readException();
   				saveState = _reply.readInt() != 0;
   			} finally {
   				_reply.recycle();
   				_data.recycle();
   			}
   			return saveState;
   		}
   		
   		@Override
   		public int loginAccountPt(String appId,String appKey,String customId,String token,String bindMobile,String uid) throws RemoteException {
   			Parcel _data = Parcel.obtain();
   			Parcel _reply = Parcel.obtain();
   			int loginSucess;
   			try {
   				_data.writeInterfaceToken(DESCRIPTOR);
   				// The six strings are written in parameter order, and the stub reads them back
   				// into the matching positions of loginAccountPt.
   				_data.writeString(appId);
   				_data.writeString(appKey);
   				_data.writeString(customId);
   				_data.writeString(token);
   				_data.writeString(bindMobile);
   				_data.writeString(uid);
   				mRemote.transact(TRANSACTION_loginAccountPt, _data, _reply, 0);
   				_reply.readException();
   				loginSucess = _reply.readInt();
   			} finally {
   				_reply.recycle();
   				_data.recycle();
   			}
   			return loginSucess;
   		}
   		
   		@Override
   		public Bitmap getCurrentPortrait2() throws RemoteException {
   			Parcel _data = Parcel.obtain();
   			Parcel _reply = Parcel.obtain();
   			Bitmap _result;
   			try {
   				_data.writeInterfaceToken(DESCRIPTOR);
   				mRemote.transact(TRANSACTION_getCurrentPortrait2, _data, _reply, 0);
   				_reply.readException();
   				// Mirrors getCurrentPortrait: a zero marker yields null without reading further
   				// from the reply.
   				if (0 != _reply.readInt()) {
   					_result = Bitmap.CREATOR.createFromParcel(_reply);

   				} else {

   					_result = null;

   				}
   			} finally {
   				_reply.recycle();
   				_data.recycle();
   			}
   			return _result;
   		}
   		
   		
   		@Override
   		public String getTokenInfoForStandalone(String token, String appId) throws RemoteException {
   			Parcel _data = Parcel.obtain();
   			Parcel _reply = Parcel.obtain();
   			java.lang.String _result;
   			try {
   				_data.writeInterfaceToken(DESCRIPTOR);
   				_data.writeString(token);
   				_data.writeString(appId);
   				// Uses its own transaction code even though the arguments and the result are laid
   				// out exactly as in getTokenInfo.
   				mRemote.transact(TRANSACTION_getTokenInfoForStandalone, _data, _reply, 0);
   				_reply.readException();
   				_result = _reply.readString();
   			} finally {
   				_reply.recycle();
   				_data.recycle();
   			}
   			return _result;
   		}
   		
   		public int verify(String token, String appId) throws RemoteException
   		{
   			Parcel _data = Parcel.obtain();
   			Parcel _reply = Parcel.obtain();
   			int _result;
   			try {
   				_data.writeInterfaceToken(DESCRIPTOR);
   				_data.writeString(token);
   				_data.writeString(appId);
   				mRemote.transact(TRANSACTION_verify, _data, _reply, 0);
   				_reply.readException();
   				// The int the service wrote is returned as is, so its meaning is defined only by
   				// the implementation.
   				_result = _reply.readInt();
   			} finally {
   				_reply.recycle();
   				_data.recycle();
   			}
   			return _result;
   		}
   		
   		public String getAccountStatusV2() throws RemoteException
   		{
   			Parcel _data = Parcel.obtain();
   			Parcel _reply = Parcel.obtain();
   			java.lang.String _result;
   			try {
   				_data.writeInterfaceToken(DESCRIPTOR);
   				// Only the interface token is sent; the status string is the whole reply after the
   				// exception header.
   				mRemote.transact(TRANSACTION_getAccountStatusV2, _data, _reply, 0);
   				_reply.readException();
   				_result = _reply.readString();
   			} finally {
   				_reply.recycle();
   				_data.recycle();
   			}
   			return _result;
   		}
   		
   		public String request(int code, String token, Bitmap bitmap) throws RemoteException
   		{
   			Parcel _data = Parcel.obtain();
   			Parcel _reply = Parcel.obtain();
   			java.lang.String _result;
   			try {
   				_data.writeInterfaceToken(DESCRIPTOR);
   				// The int code goes first and the token string second, the order in which the
   				// stub's readInt and readString expect them.
   				_data.writeInt(code);
   				_data.writeString(token);
   				// A null bitmap cannot be written directly, so a 0 marker stands for null and a 1
   				// marker precedes the bitmap; the stub checks this marker before calling
   				// Bitmap.CREATOR. The flag is 0 here because the bitmap is an argument, not a
   				// return value.
   				if (bitmap != null) {
					_data.writeInt(1);
					bitmap.writeToParcel(_data, 0);
				} else {
					_data.writeInt(0);
				}
   				mRemote.transact(TRANSACTION_request, _data, _reply, 0);
   				_reply.readException();
   				// The service's String reply is read after the exception header; a null reply from
   				// the service stays null here.
   				_result = _reply.readString();
   			} finally {
   				_reply.recycle();
   				_data.recycle();
   			}
   			return _result;
   		}
   		
        }
    }
}
