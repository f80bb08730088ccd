/*
 * Background countdown for NewFindPasswordActivity. About once a second it posts message -9 to the
 * activity's handler and decrements the shared countdown field, then posts -8 once the count
 * reaches zero.
 */
package com.yx.wevan.account;

class CountdownRunnable2 implements Runnable {
 final GetMsgCallback2 task;

 CountdownRunnable2(GetMsgCallback2 t) {
 	task = t;
 }

 public void run() {
  	while (task.activity.countdown > 0 ){
  	task.activity.handler.sendEmptyMessage(-9);
  	if (task.activity.countdown <= 0){
  		break;
  	}
  	try {
  		Thread.sleep(1000);
  	} catch (InterruptedException e) {
  		e.printStackTrace();
  	}
  	task.activity.countdown--;
  	}
  	task.activity.handler.sendEmptyMessage(-8);
 }
}
