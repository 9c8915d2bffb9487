/*
 * Describes one goods entry with its prices, sales and rating counts, tags, a chosen spec variant,
 * and flags for cart, review and return state. It is a mutable bean: fields are set one by one
 * through setters and read back unchanged, and toString joins every field into one line. It nests
 * a GoodSpac for the variant and a TuiObjDeliveryAddress for return data, and is the element type
 * of the lists in GoodsHomeItem, GoodsItemList and MallGoodsBean.
 */
package com.evvovio.appplatform.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared; serializing an instance also needs the objects held in tags,
 * specs and tuiObj to be serializable, or writing throws NotSerializableException.
 */
public class GoodsItem implements Serializable {

	private String      id;    //商品id
	private String      name;  //商品名称
	private String      imgUrl;   //商品图片
	private String      desc; //商品描述
	/**
	 * The three prices are independent doubles; nothing here keeps actPrice, nowPrice and
	 * marketPrice in any order, so no caller can assume one is lower.
	 */
	private double      actPrice; //优惠价格
	private double     nowPrice;   //现价
	private double      marketPrice;//市场价
	private int        integration;//积分或者已售 销量
	/**
	 * An int, so a rating such as 4.5 cannot be held exactly; any scaling is left to the code that
	 * fills it.
	 */
	private int        average;//4.5星 或者一折月  如果是一折则是10
	private List<GoodsTag> tags;
	private int        num;//已售 销量
	private int        goodsNum;//限时抢 已抢数量
	/**
	 * This flag, like is_shopping, isEvaluation and tuiHuo, is an int rather than a boolean, so
	 * values other than 1 and 0 are stored unchanged.
	 */
	private int        haveSpec;//是否有其他属性 1=存在 0不存在
	/**
	 * These accessors use state, which is declared further down; Java lets methods refer to fields
	 * declared later in the class.
	 */
	public int getState() {
		return state;
	}
	public void setState(int state) {
		this.state = state;
	}
	private int        state;//限时抢商品 状态
	private String extendOne;
	private String extendTwo;
	private String extendThree;
private String recId;	
	/**
	 * specs and spec_id are set separately, so nothing forces spec_id to match specs.getSpec_id().
	 */
	private GoodSpac specs;
	private String spec_id;	
	


	
	private int     is_shopping;//1购物车中 0没有
	
	private int     isEvaluation;//1添加评论 0不添加
	private String   specName;//商品属性
	
	
	
	
    private int    tuiHuo;	//1表示 退货 0没有
	
	private TuiObjDeliveryAddress tuiObj;	
	
	
	public int getTuiHuo() {
		return tuiHuo;
	}
	public void setTuiHuo(int tuiHuo) {
		this.tuiHuo = tuiHuo;
	}
	public String getSpecName() {
		return specName;
	}
	public void setSpecName(String specName) {
		this.specName = specName;
	}
	public String getSpec_id() {
		return spec_id;
	}
	public void setSpec_id(String spec_id) {
		this.spec_id = spec_id;
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public String getDesc() {
		return desc;
	}
	public double getActPrice() {
		return actPrice;
	}
	public double getNowPrice() {
		return nowPrice;
	}
	public double getMarketPrice() {
		return marketPrice;
	}
	public int getIntegration() {
		return integration;
	}
	public int getAverage() {
		return average;
	}
	public List<GoodsTag> getTags() {
		return tags;
	}
	public int getNum() {
		return num;
	}
	public int getGoodsNum() {
		return goodsNum;
	}
	public int getHaveSpec() {
		return haveSpec;
	}
	public String getExtendOne() {
		return extendOne;
	}
	public String getExtendTwo() {
		return extendTwo;
	}
	public String getExtendThree() {
		return extendThree;
	}
	
	
	public GoodSpac getSpecs() {
		return specs;
	}
	
	public int getIs_shopping() {
		return is_shopping;
	}
	public int getIsEvaluation() {
		return isEvaluation;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setActPrice(double actPrice) {
		this.actPrice = actPrice;
	}
	public void setNowPrice(double nowPrice) {
		this.nowPrice = nowPrice;
	}
	public void setMarketPrice(double marketPrice) {
		this.marketPrice = marketPrice;
	}
	public void setIntegration(int integration) {
		this.integration = integration;
	}
	public void setAverage(int average) {
		this.average = average;
	}
	public void setTags(List<GoodsTag> tags) {
		this.tags = tags;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public void setGoodsNum(int goodsNum) {
		this.goodsNum = goodsNum;
	}
	public void setHaveSpec(int haveSpec) {
		this.haveSpec = haveSpec;
	}
	public void setExtendOne(String extendOne) {
		this.extendOne = extendOne;
	}
	public void setExtendTwo(String extendTwo) {
		this.extendTwo = extendTwo;
	}
	public void setExtendThree(String extendThree) {
		this.extendThree = extendThree;
	}
	
	public void setSpecs(GoodSpac specs) {
		this.specs = specs;
	}
	
	public void setIs_shopping(int is_shopping) {
		this.is_shopping = is_shopping;
	}
	public void setIsEvaluation(int isEvaluation) {
		this.isEvaluation = isEvaluation;
	}
	
	
	
	public String getRecId() {
		return recId;
	}
	public void setRecId(String recId) {
		this.recId = recId;
	}
	
	
	
	
	
	
	public TuiObjDeliveryAddress getTuiObj() {
		return tuiObj;
	}
	public void setTuiObj(TuiObjDeliveryAddress tuiObj) {
		this.tuiObj = tuiObj;
	}
	/**
	 * Built by string concatenation, so null fields print as "null" and tags, specs and tuiObj
	 * print through their own toString; GoodSpac declares none, so specs shows the default
	 * class-and-hash form. A new field appears here only if added by hand.
	 */
	@Override
	public String toString() {
		return "GoodsItem [id=" + id + ", name=" + name + ", imgUrl=" + imgUrl + ", desc=" + desc + ", actPrice="
				+ actPrice + ", nowPrice=" + nowPrice + ", marketPrice=" + marketPrice + ", integration=" + integration
				+ ", average=" + average + ", tags=" + tags + ", num=" + num + ", specs=" + specs + ", spec_id="
				+ spec_id + ", is_shopping=" + is_shopping + ", isEvaluation=" + isEvaluation + ", goodsNum="
				+ goodsNum + ", haveSpec=" + haveSpec + ", state=" + state + ", extendOne=" + extendOne + ", extendTwo="
				+ extendTwo + ", extendThree=" + extendThree + ", recId=" + recId + ", specName=" + specName+ ", tuiHuo=" + tuiHuo+ ", tuiObj=" + tuiObj+"]";
	}
	
	
	
	
	
	
	
	
}
