package com.zenvilix.webservices;

import com.zenvilix.api.model.user.Contact;
import com.zenvilix.api.model.user.UserData;
import com.zenvilix.dto.PagedResult;
import com.zenvilix.dto.borrow.UserBorrowStatus;
import com.zenvilix.dto.borrow.UserCashDetails;
import com.zenvilix.dto.borrow.XueXinUserDetails;
import com.zenvilix.dto.data.RebateHistory;
import com.zenvilix.dto.reqresp.RequestData;
import com.zenvilix.dto.reqresp.ResponseData;
import com.zenvilix.dto.user.Activity;
import com.zenvilix.dto.user.AppData;
import com.zenvilix.dto.user.CityVO;
import com.zenvilix.dto.user.Feedback;
import com.zenvilix.dto.user.Invitation;
import com.zenvilix.dto.user.InviteeUser;
import com.zenvilix.dto.user.LoginRequest;
import com.zenvilix.dto.user.ProvinceVO;
import com.zenvilix.dto.user.RegistrationVO;
import com.zenvilix.dto.user.School;
import com.zenvilix.dto.user.SchoolDetails;
import com.zenvilix.dto.user.UserBill;
import com.zenvilix.dto.user.UserDetails;
import com.zenvilix.dto.user.UserInfo;
import com.zenvilix.dto.user.UserTagInfo;
import com.zenvilix.dto.user.UserVO;
import com.zenvilix.dto.user.WithdrawAccount;

import java.util.List;
import java.util.Map;

/**
 * 用户相关webservice接口
 */
public interface UserWebservice {
	/**
	 * 按来源和创建日期统计邀请关注的用户量
	 * @return
	 */
	int getUserCountByRefererAndCreatedDate(String referer,String createdDate);
	
	/**
	 * 注册并登录用户
	 * @param request 登录请求
	 */
	UserData login(LoginRequest request);
	
	/**
	 * 验证设备是否使用过密码登录
	 * @param request
	 */
	void checkPasswordLogin(LoginRequest request);

	/**
	 * 校验登录行为
	 * @param request
	 */
	void checkLoginAction(LoginRequest request);
	
	/**
	 * 注册并登录用户（社交网络）
	 * @param request 登录请求
	 */
	UserData socialLogin(LoginRequest request);
	
	/**
	 * 根据用户ID获得登录后的用户信息
	 * @param userId 用户ID
	 * @param userSource
	 * @return
	 */
	UserData getLoginUserData(long userId, int userSource);
	
	/**
	 * 根据用户微信openId获得登录后的用户信息
	 * @param openId
	 * @param userSource: 0 wx, 1 qq
	 * @return
	 */
	UserData getLoginUserDataByOpenId(String openId, int userSource);
	
	/**
	 * 根据身份证号和手机号判断用户是否存在
	 * @param identityNo
	 * @param mobile
	 * @return
	 */
	boolean doesUserExist(String identityNo, String mobile);
	
	/**
	 * 注册用户
	 * @param vo
	 * @param userSource
	 * @param addressInfo
	 * @return
	 */
	UserVO  register(RegistrationVO vo, String userSource, String addressInfo);
	
	/**
	 * Takes a boxed Long, so a caller can pass null here, unlike the primitive ids elsewhere.
	 */
	UserVO getUserByID(Long userid);
	
	/**
	 * relationUserId is a boxed Long and may be null.
	 */
	UserVO getUserByRelationUserId(Long relationUserId);
	
	UserVO getUserByMobile(String mobile);
	
	/**
	 * 更新用户信息
	 * @param userinfo
	 */
	UserData  updateUserInfo(UserInfo userinfo,UserData userdata);
	
	/**
	 * 取得用户紧急联系人
	 * @param userid
	 */
	List<Contact> getEmergentContact(long userid);
	
	/**
	 * 添加或者更新反馈
	 * @param feedback 反馈信息
	 */
	void saveOrUpdateFeedback(Feedback feedback);
	
	/**   
	* @Name: uploadUserHeadshot
	*
	* @Description: 上传用户头像信息：
	* 
	* @Parameters:
	* 	userId：用户id
	* 	headPhoto：头像链接
	*/
	void uploadUserHeadshot(Long userId, String headPhoto);
	
	/**
	 * 获取返利记录  
	 * @param type 0: 所有
	 * @return
	 */
	List<RebateHistory> getRebateHistory(int type);
	
	/**
	 * 根据用户id加载用户状态
	 *@param userId：用户id
	 */
	UserBorrowStatus getBorrowStatus(long userId);
	
	/**
	 * 允许用户借款
	 * @param userId
	 */
	void enableCashBorrowable(long userId);
	
	/**
	 * 更新用户是否满足借款条件
	 * @param userId
	 * @param createdCashBorrow
	 */
	void updateBorrowStatus(long userId, boolean createdCashBorrow);
	
	/**
	 * Returns an Object-keyed map, so callers must know the keys and cast the values.
	 */
	Map<Object, Object> getWithdrawRecords(long userId, int pageNo, int pageSize);
	
	void addUserBill(UserBill bill);
	
	/**
	 * obj is typed as Object, so a value of the wrong type for domain is not caught at compile
	 * time.
	 */
	void updateUserDetail(long userId, Object obj, String domain);
	
	/**
	 * Name is close to getUserCashDetailsInfo below; check which one callers use before changing
	 * either.
	 */
	UserCashDetails getUserCashDetails(long userId);

	UserCashDetails getUserCashDetailsInfo(long userId);
	
	XueXinUserDetails getXuexinUserDetails(long userId);
	
	/**
	 * Returns a primitive long, so it cannot signal failure with null.
	 */
	long createUser(String ip);
	
	/**
	 * Returns a primitive long, so an unknown code cannot come back as null.
	 */
	long getUserIdByInvitationCode(String invitationCode);
	
	boolean checkIdentityNo(String identityNo, long userId);
	
	/**
	 * 取得用户平台累计回报
	 * @param userId
	 */
	float getUserPlatformTotalRewards(long userId);
	
	/**
	 * 保存用户登陆版本及手机类型信息
	 */
	void updateUserVersionCode(long userId, LoginRequest request);
	
	List<UserTagInfo> getUserTagList(long userId);
	
	/**
	 * One of several save paths for UserDetails, alongside saveUserCashInfo, saveMajorUserInfo and
	 * saveProfileUserInfo.
	 */
	void saveUserInfo(UserDetails details, RequestData requestData);
	
	/**
	 * 保存用户现金详细信息
	 * @param details
	 */
	void saveUserCashInfo(UserDetails details);
	
	/**
	 * 是否已经存在账户信息
	 * @param userId
	 * @param accountType
	 * @param lookup：强验证
	 * @return
	 */
	boolean hasOtherAccount(long userId, String accountType, Boolean lookup);
	
	/**
	 * 用户添加另外账户
	 * @param userId
	 * @param accountType
	 * @param accountNo
	 */
	void saveOtherAccount(long userId, String accountType, String accountNo);
	
	/**
	 * A single mobile and identityNo apply to every entry in details.
	 */
	void saveXueXinDetails(List<XueXinUserDetails> details, String mobile, String identityNo);
	
	/**
	 * 保存新浪无密码支付密码
	 * @param userId
	 */
	void sinaPayPassword(long userId, boolean bindSina);
	
	/**
	 * 根据用户身份证取得用户现金详细信息
	 * @param identityNo
	 * @return
	 */
	UserCashDetails getUserCashDetailsByIdentityNo(String identityNo);
	
	/**
	 * sinaUserId is primitive but userId is a boxed Long, so only userId may be null.
	 */
	void updateFqgjUserId(long sinaUserId, Long userId, boolean bindSina);
	
	/**
	 * 新浪实名认证结果更新
	 * @param userId
	 * @param sinaChecked:认证结果 1:认证失败, 2:认证成功
	 */
	void updateSinaRealName(long userId, Long sinaChecked);
	
	/**
	 * Overload that also carries identityNo, mobile and a mobileChanged flag.
	 */
	void updateSinaRealName(long userId, String identityNo, String mobile, Long sinaChecked, boolean mobileChanged);
	
	String getFinishInfoMsg(long userId); 
	
	/**
	 * 淘宝认证
	 * @param userId
	 * @return
	 */
	boolean taobaoCert(long userId);
	
	/**
	 * Capitalised JD prefix; callers bind to this exact spelling.
	 */
	boolean JDcert(long userId);
	
	void sendClientId(long userId, LoginRequest request);
	
	/**
	 * 主动关闭，在一段时间内push信息不会下发
	 * @param userId
	 */
	void logout(long userId);
	
	/**
	 * 更新用户的App数据
	 * @param customerId
	 * @param appData
	 */
	void updateUserAppData(long customerId, AppData appData);
	
	/**
	 * couponStatus is a boxed Short, so null is a value distinct from every status.
	 */
	List<Activity> getLiveActivities(Activity.ActivityType activityType, RequestData requestData, Short couponStatus);
	
	Activity getPopupActivity(RequestData requestData, Integer version);
	
	/**
	 * Paging arguments and userId are boxed and may be null.
	 */
	PagedResult<Activity> getPagedActivities(Activity.ActivityType activityType, Short validStatus, Integer pageNo, 
			  								 Integer pageSize, Long userId);
	
	/**
	 * Paged, so covering all users takes repeated calls with increasing pageNo.
	 */
	List<UserVO> getUsersWithoutCity(int pageNo, int pageSize);
	
	List<UserVO> getUsersWithoutUserBill(int pageNo, int pageSize);
	
	CityVO getCityByName(String cityName);
	
	void updateUserCity(UserInfo userInfo);
	
	String getInvitationCode(long userId, String invitationCode);
	
	/**
	 * 获取用户的邀请码（5位编码）
	 * @param userId
	 * @return
	 */
	String get5BitInvitationCode(long userId);
	
	PagedResult<Invitation> getInvitations(long userId, int pageNo, int pageSize);
	
	PagedResult<InviteeUser> getInviteeUser(long userId, int pageNo, int pageSize);
	
	Invitation getInvitationByInviteeUser(long userId);
	
	/**
	 * Money is returned as float here, but as double in withdraw and getMyBalanceByUser.
	 */
	float getInvitationTotalAmountByUser(long userId, int invitationType);
	
	PagedResult<UserBill> getMyBalanceBills(long userId, int pageNo, int pageSize, int status);
	
	UserBill getMyBalanceBill(long userId, long userBillId);
	
	WithdrawAccount getLatestWithdrawAccount(long userId);
	
	/**
	 * amount is a double while credit amounts elsewhere are float; convert with care.
	 */
	SchoolDetails withdraw(long userId, String accountNo, String ownerName, double amount);
	
	double getMyBalanceByUser(long userId);
	
	List<ProvinceVO> getProvince();
	
	List<School> getSchools(Long provinceId);
	
	UserDetails getUserDetails(long userId);
	
	/**
	 * update user school details by type
	 * @param userId
	 * @param type
	 * @param schoolName
	 * @param provinceId
	 * @return
	 */
	SchoolDetails updateSchoolDetails(long userId, int type,String schoolName, long provinceId);
	
	/**
	 * get user school details by userId
	 * @param userId
	 * @return
	 */
	SchoolDetails getSchoolDetails(long userId);
	
	/**
	 * get school by school name
	 * @param schoolName
	 * @return
	 */
	School getSchoolByName(String schoolName);
	
	/**
	 * Argument order is mobile then userId, the reverse of most methods here.
	 */
	boolean updateUserMobile(String mobile, long userId);
	
	/**
	 * userType is a short, so an int must be cast before the call.
	 */
	void updateUserType(long userId, short userType);

	UserVO registerAndReceiveGift(RegistrationVO vo, long giftId, String userSource);
	
	/**
	 * activityId and addressInfo match receiveCoupon, which does the same for an existing user.
	 */
	UserVO registerAndReceiveCoupon(RegistrationVO vo, long activityId, String addressInfo);
	
	boolean receiveCoupon(long userId, long activityId, String addressInfo);
	
	void userTrackActivity (String ip, String mobile);
	
	void updateUserOpenId(long userId, String openId);
	
	void saveMajorUserInfo(UserDetails details, int type, RequestData requestData);
	
	/**
	 * 通用注册接口
	 * @param repVO
	 * @return
	 */
	UserVO commonRegister(RegistrationVO repVO);
	
	boolean updateSinaCardId(long userId, String sinaCardId);
	
	/**
	 * 设备之前是否已经登陆过
	 * @param userId
	 * @param device
	 */
	boolean deviceHasLoggedIn(Long userId, String device);
	
	/**
	 * 保存用户设备（替换）
	 * @param userId
	 * @param device
	 * @return
	 */
	boolean saveLoginDevice(Long userId, String device);
	
	/**
	 * 修改登录密码
	 * @param userId
	 * @param password
	 */
	void updateUserPwd(Long userId, String password);
	
	/**
	 * 身份证正面OCR识别
	 * @param userId
	 * @param imageData
	 * @return
	 */
	ResponseData checkIDOCRFrontProcess(long userId, String imageData);

	/**
	 * Back-side counterpart of checkIDOCRFrontProcess; the image travels as a String.
	 */
	ResponseData checkIDOCRBackProcess(long userId, String imageData);

	ResponseData checkLiveFaceProcess(long userId, String imageData);

	ResponseData addIdFaceResultData(RequestData requestData);

	/**
	 * userId is a boxed Long here and in the two fingerprint and face checks below.
	 */
	void addDeviceFingerprintInfo(Long userId, RequestData requestData);

	boolean getDeviceFingerprintStatus(Long userId, RequestData requestData);

	boolean getLiveFaceEnable(Long userId, RequestData requestData);
	
	/**
	 * Takes userId as Integer, so ids above Integer.MAX_VALUE (2147483647) cannot be passed.
	 */
	void saveProfileUserInfo(UserDetails details, Integer userId);
}
