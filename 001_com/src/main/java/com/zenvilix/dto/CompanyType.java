/*
 * Lists partner companies, each with a numeric id, a lowercase key and a Chinese display name. Two
 * static maps support lookup by id and by display name, and the static block fills them once after
 * all constants are built. getMergeCompanyIds treats the Wecash and JiuYaoBaiTiao ids as one group
 * and returns any other id on its own.
 */
package com.zenvilix.dto;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.ArrayUtils;

public enum CompanyType {

	/**
	 * Ids are neither contiguous nor in declaration order: Common is 27, QuFenQiV24 is 888 and
	 * TaobaoWap is 10000003.
	 */
	Common (27, "other", "其它"),
	FenQiLe (1, "fenqile", "分期乐"),
	RenRenFenQi (2, "renrenfenqi", "人人分期"),
	QuFenQi (3, "qufenqi", "趣分期"),
	BeiDuoFen (4, "beiduofen", "贝多分分期"),
	YouFenQi (5, "youfenqi", "优分期"),
	TianTianFenQi (6, "fenqiday", "天天分期"),
	AiXueDai (7, "aixuedai", "爱学贷"),
	RenRenFenQi2 (8, "renrenfenqi2", "仁仁分期"),
	FenQiFan (9, "fenqifan", "分期范"),
	JiuJiuFenQi (10, "99fenqi", "99分期"),
	JinRongMao (11, "jinrongmao", "金融猫"),
	AiDuoFen (12, "aiduofen", "爱多分"),
	XinTongDai (13, "xintongdai", "信通袋"),
	YunFenQi (14, "yunfenqi", "云分期"),
	JinDouFenQi (15, "jindoufenqi", "金豆分期"),
	AiFenQi (16, "aifenqi", "爱分期"),
	JuZiFenQi (17, "juzifenqi", "桔子分期"),
	/**
	 * This key repeats JiuJiuFenQi's "99fenqi". That causes no clash, because no map here is keyed
	 * by the lowercase key.
	 */
	DingLiFenQi (18, "99fenqi", "鼎力分期"),
	QiDaiLe (19, "qidaile", "期待乐"),
	WeiFenQi (22, "weifenqi", "微分期"),
	MiaoDai (23, "miaodai", "喵贷"),
	BuyChao (24, "buychao", "佰潮网"),
	XianHuaHua (25, "xianhuahua", "先花花"),
	JiuYaoBaiTiao (26, "jiuyaobaitiao", "91白条"),
	JingDongBaiTiao(28, "jingdongbaitiao","京东白条"),
	TianMaoFenQi(29, "tianmaofenqi","蚂蚁花呗"),
	HiQianWang(30, "hiqianwang","嗨钱网"),
	MingXiaoDai(31, "mingxiaodai","名校贷"),
	RuYiDai(32, "ruyidai","如意贷"),
	DaiDaiHong(33, "daidaihong","贷贷红"),
	JiuFuFenQi(34, "jiufufenqi","玖富分期go"),
	LingLingHua(35, "linglinghua","零零花"),
	LingYongJin(36, "lingyongjin","零用金"),
	DaXueShengDai(37, "daxueshengdai","大学生贷"),
	XiaoYuanBaiTiao(38, "xiaoyuanbaitiao","校园白条"),
	UZu(39, "uzu","U族"),
	WoLaiDai(40, "wolaidai","我来贷"),
	Wecash(41, "jiuyaobaitiao", "闪银奇异"), // 使用91白条的字段
	RenFenQi(42, "renfenqi", "任分期"),
	FenQiChaoRen(43, "fenqichaoren", "分期超人"),
	BorrowDai(44,"borrowdai", "菠萝贷"),
	GuaNiuFenQi(45,"guaniufenqi", "瓜牛分期"),
	ALaDing(46,"alading", "阿拉丁校园"),
	LaBiChangXue(47,"labichangxue", "蜡笔畅学"),
	MaYiFenQi(48, "mayifenqi", "蚂蚁分期"),
	ZhiJianFenQi(49, "zhijianfenqi", "指尖分期"),
	PaiLaiDai(50,"pailaidai", "拍来贷"),
	FuYiDai(51, "fuyidai", "付壹代"),
	XiaoShuShiDai(52,"xiaoshushidai", "小树时代"),
	WuYiFenQi(100, "51fenqi", "51分期"),
	WuErXiaoYuan(101, "52xiaoyuan", "52校园"),
	YYFenQi(102,"yyfenqi", "YY分期"),
	AiShangFenQi(104,"aishangfenqi", "爱尚分期购"),
	BeiCaiWang(105, "beicaiwang", "贝才网"),
	BenNiaoFenQi(106, "benniaofenqi", "笨鸟分期"),
	BoRongFenQi(107,"borongfenqi", "博融分期商城"),
	ChenFenQi(108,"chenfenqi", "橙分期"),
	DaFenQi(109,"dafenqi", "达分期"),
	ZhongBanFenQi(110,"zhongbanfenqi", "众邦分期购"),
	FenQiKuai(111,"fenqikuai", "分期快"),
	FenQiLvYou(112,"fenqilvyou", "分期旅游网"),
	FenQiNa(113,"fenqina", "分期拿"),
	FuMaoCaiFu(114,"fumaocaifu", "富淼财富"),
	GouChaoFenQi(115,"gouchaofenqi", "购潮分期"),
	HaoQiDai(116,"haoqidai", "好期贷"),
	HeZaiXian(117,"hezaixian", "和在线"),
	HenCangDaiKuan(118,"hencangdaikuan", "恒昌贷款"),
	HuaErDuoDuo(119,"huaerduoduo", "花儿朵朵分期购"),
	HuiFenQi(121,"huifenqi", "汇分期"),
	LiXueDai(132,"lixuedai", "利学贷"),
	MaQueFenQi(133,"maquefenqi", "麻雀分期"),
	LingLingQi(154,"linglingqi", "零零期"),
	LeHuaHua(155,"lehuahua", "乐花花"),
	YiMiaoTong(157,"yimiaotong", "一秒通"),
	WuJiuStore(158,"59store", "59store"),
	PaiPaiDai(159,"paipaidai", "拍拍贷"),
	QuFenQiV24(888,"qufenqiv24", "趣分期2.4版"),
	YiRenDai(161,"yirendai", "宜人贷"),
	TaobaoWap(10000003, "taobaowap", "淘宝-电商认证"),
	NiWoDai(162,"niwodai", "你我贷"),
	JiMuHeZi(164, "jimuhezi", "积木盒子"),
	
	ShengDianFenQi(139,"shengdianfenqi", "盛典分期"),
	DuoDuoFenQi(168,"duoduofenqi", "多多分期"),
	ShouJiDai(167,"shoujidai", "手机贷"),
	
	QueQianMe(172, "queqianme", "缺钱么"),
	LiangHuaPai(170, "lianghuapai", "量化派"),
	WoXinYiBai(175,"woxinyibai", "我信100"),
	;

	/**
	 * The map is keyed by boxed Long. getCompanyType takes a primitive long, which autoboxes to
	 * Long, so its lookups match these keys.
	 */
	private static final Map<Long, CompanyType> CompanyIdMap = new HashMap<Long, CompanyType>();
	/**
	 * This map is keyed by the Chinese display name, not the lowercase key. A repeated display
	 * name would let the later constant overwrite the earlier one.
	 */
	private static final Map<String, CompanyType> CompanyNameMap = new HashMap<String, CompanyType>();

	static {
		for (CompanyType type : CompanyType.values()) {
			CompanyIdMap.put(type.getId(), type);
			CompanyNameMap.put(type.getName(), type);
		}
	}

	/**
	 * 通过公司ID获取公司类型
	 * @param companyId
	 * @return
	 */
	public static CompanyType getCompanyType(long companyId) {
		// Returns null for an id that no constant declares, such as 20 or 21.
		return CompanyIdMap.get(companyId);
	}

	/**
	 * 通过公司名称获取公司类型
	 * @param name
	 * @return
	 */
	public static CompanyType getCompanyTypeByName(String name) {
		// Matching is exact on the display name: "分期乐" gives FenQiLe, but "fenqile" gives null.
		return CompanyNameMap.get(name);
	}

	private final long id;
	
	private final String nickName;
	
	private final String name;
	
	private CompanyType(long id, String nickName, String name) {
		this.id = id;
		this.nickName = nickName;
		this.name = name;
	}
	
	public long getId() {
		return this.id;
	}
	
	/**
	 * Returns the lowercase key. The key is not unique: Wecash and JiuYaoBaiTiao share one, as do
	 * DingLiFenQi and JiuJiuFenQi.
	 */
	public String getNickname() {
		return this.nickName;
	}
	
	public String getName() {
		return this.name;
	}
	
	/**
	 * Holds the boxed ids {41, 26}. The enum constants are built before this static field runs, so
	 * both getId calls are valid here.
	 */
	private static final Long[] WeCashAndJiuYaoMerge = {
		Wecash.getId(), JiuYaoBaiTiao.getId()
	};
	
	/**
	 * 获取需要合并在一起的公司ID，不属于合并组时只返回自身
	 * @return
	 */
	public static Long[] getMergeCompanyIds(Long companyId) {
		// This empty array is replaced on both branches below, so it is never returned.
		Long[] companyIds = new Long[0];
		// ArrayUtils.contains compares with equals, so any Long equal to 41 or 26 matches; a null
		// id matches nothing and yields {null}. For example, 41 returns {41, 26} and 1 returns
		// {1}. For a group member, the shared static array itself is returned, so callers must not
		// write into it.
		if(ArrayUtils.contains(WeCashAndJiuYaoMerge, companyId)){
			companyIds = WeCashAndJiuYaoMerge;
		}else{
			companyIds = new Long[]{companyId};
		}
		return companyIds;
	}

}
