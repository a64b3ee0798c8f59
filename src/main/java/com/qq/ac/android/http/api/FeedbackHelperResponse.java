package com.qq.ac.android.http.api;

import java.io.Serializable;
import java.util.List;

public class FeedbackHelperResponse extends ApiResponse {

	private static final long serialVersionUID = 1L;

	private List<FeedBackHelperBeen> data;

	public List<FeedBackHelperBeen> getData() {
		return data;
	}

	public void setData(List<FeedBackHelperBeen> data) {
		this.data = data;
	}

	public static class FeedBackHelperBeen implements Serializable {
		private static final long serialVersionUID = 1L;

		private String Q;
		private String A;

		public String getQ() {
			return Q;
		}

		public void setQ(String q) {
			Q = q;
		}

		public String getA() {
			return A;
		}

		public void setA(String a) {
			A = a;
		}

		/**
		 * Q must be set. Questions longer than 18 characters are cut to 18 and "..." is added, so
		 * a 25-character question becomes 21 characters.
		 */
		public String getShortQ() {
			String shortQ = getQ();
			if (shortQ.length() > 18) {
				shortQ = shortQ.substring(0, 18) + "...";
			}
			return shortQ;
		}
	}
}
