/*
 * Holds a service reply made of a command name, a BaseBean result and a list of GuideInfo entries.
 * isSuccess reads the result's code to tell whether the request succeeded.
 */
package com.rallara.flfuture.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class GuideForumResponse implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * 服务命令
	 */
	private String command;
	/**
	 * 返回结果
	 */
	private BaseBean result;
	
	/**
	 * 用户数据
	 */
	private ArrayList<GuideInfo> userStatBean;	
	
	/**
	 * 服务命令
	 * @return
	 */
    public String getCommand(){
    	return command;
    }
    
    /**
     * 服务命令
     * @param command
     */
    public void setCommand(String command){
    	this.command = command;
    }
    
    /**
     * Returns null if no list was set.
     */
    public ArrayList<GuideInfo> getUserStatBean() {
		return userStatBean;
	}
    
    public void setUserStatBean(ArrayList<GuideInfo> userStatBean) {
		this.userStatBean = userStatBean;
	}
    
	/**
	 * 返回结果
	 * @return
	 */
    public BaseBean getResult(){
    	return result;
    }
    
    /**
     * 返回结果
     * @param result
     */
    public void setResult(BaseBean result){
    	this.result = result;
    }

    /**
     * 判断请求服务是否成功
     * @return boolean true表示成功，false表示失败
     */
    public boolean isSuccess() {
        // Success means the code is exactly "0"; a null code gives false, but result itself must
        // be non-null, or this throws NullPointerException.
        return null!=result.getCode() && "0".equals(result.getCode());
    }
}
