/*
 * Stores a freshly received config response and forwards it for reporting. The response is first
 * compared with the scheduler's cached entry, ignoring blocked keys. If it matches, was saved on
 * the same calendar day and every identity field is unchanged, report returns early. Otherwise
 * report overwrites the entry's fields, mirrors them into fileJson, encrypts that JSON and writes
 * it to the entry's file path. It then queues a BuildReportTask when both the scheduler and
 * ReportManager2 are enabled.
 */
package app.common;

import com.ixlefen.knobs.StringArmor;
import com.ixlefen.knobs.core.ReportScheduler;

import app.analytics.TrackingConfig;
import app.cache.CacheEntry;
import app.env.ResultReporter;
import app.net4.CryptoUtil;
import app.net4.JsonComparator;
import app.net4.StringUtils;
import report.BuildReportTask;
import report.ReportConstants;
import report.ReportManager2;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public final class ConfigUploadHandler extends ResultReporter {

	/**
	 * Its store is mutated in place, so any other holder of the same CacheEntry sees the new
	 * values.
	 */
	public final ReportScheduler knobs;

	public ConfigUploadHandler(ReportScheduler knobs) {
		this.knobs = knobs;
	}

	@Override
	public final void report(JSONObject responseJson) {

		// A response that differs from the cached one only in ReportScheduler.blockedKeys still
		// counts as the same config.
		if (JsonComparator.equalsExcept(knobs.store.configJson, responseJson, ReportScheduler.blockedKeys)) {
			CacheEntry cached = knobs.store;
			Date savedDate = new Date(cached.timestamp);
			Date now = new Date();
			// Both calendars use the default time zone, so a save at 23:59 and a response at 00:01
			// fall on different days and the config is stored again.
			Calendar savedCalendar = Calendar.getInstance();
			savedCalendar.setTime(savedDate);
			Calendar nowCalendar = Calendar.getInstance();
			nowCalendar.setTime(now);
			// Skip when the same config was already stored today with the same parameters
			if (savedCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)
					&& savedCalendar.get(Calendar.DAY_OF_YEAR) == nowCalendar.get(Calendar.DAY_OF_YEAR)) {
				TrackingConfig config = KnobsHolder.getConfig();
				// A change in any one of these values forces a rewrite, even when the config
				// itself is identical.
				if (StringUtils.isEqual(config.getUserId(), knobs.store.userId)
						&& StringUtils.isEqual(config.getBrand(), knobs.store.brand)
						&& StringUtils.isEqual(config.getModel(), knobs.store.model)
						&& StringUtils.isEqual(config.getAppVersion(), knobs.store.appVersion)
						&& StringUtils.isEqual(config.getChannel(), knobs.store.channel)
						&& StringUtils.isEqual(config.getGuid(), knobs.store.guid)
						&& StringUtils.isEqual(config.getQimei(), knobs.store.qimei)) {
					return;
				}
			}
		}

		// The in-memory entry is updated before the file write, so it holds the new values even if
		// the write below fails.
		CacheEntry store = knobs.store;
		store.configJson = responseJson;
		store.timestamp = System.currentTimeMillis();
		store.userId = KnobsHolder.getConfig().getUserId();
		store.brand = KnobsHolder.getConfig().getBrand();
		store.model = KnobsHolder.getConfig().getModel();
		store.appVersion = KnobsHolder.getConfig().getAppVersion();
		store.channel = KnobsHolder.getConfig().getChannel();
		store.guid = KnobsHolder.getConfig().getGuid();
		store.qimei = KnobsHolder.getConfig().getQimei();
		if (store.fileJson == null) {
			store.fileJson = new JSONObject();
		}
		// Null fields are written as empty strings, so every key is always present in the saved
		// JSON.
		try {
			store.fileJson.put(StringArmor.decrypt(")h:{^!.uv&&upxtonRk)!2:do,<)l9miTPj&g)YD"), store.configJson);
			store.fileJson.put(StringArmor.decrypt("\"lzR4/6Ntm.&+HwNu%b^];&tdox=h@l%@S9\"}/cC"), store.timestamp);
			store.fileJson.put(StringArmor.decrypt("`5*mUTQJ}0Ma,C~l]$k3xIr9rUk}BDX)^gI}`ZSB"), store.userId == null ? "" : store.userId);
			store.fileJson.put(StringArmor.decrypt("_>:oig`qok>Chkm@x:q~T)4=l{LI#dU(V[/%fG>C"), store.brand == null ? "" : store.brand);
			store.fileJson.put(StringArmor.decrypt("~fPmdAOx$FAfYFpXHi[(#=0|u5+}04!y`hS]I!LB"), store.model == null ? "" : store.model);
			store.fileJson.put(StringArmor.decrypt("c<BjYbLLa}^ouvk/tVqYpd:)=,esB19O/kY_yrYE"), store.appVersion == null ? "" : store.appVersion);
			store.fileJson.put(StringArmor.decrypt("(ItScW/y<~m=|wOuy@*,zbSPO/fe;vg;LSi0`,_C"), store.channel == null ? "" : store.channel);
			store.fileJson.put(StringArmor.decrypt("EUYys>O$V)]|e`RUGC=jKDT3s5k3<x|4|P1xh`)C"), store.guid == null ? "" : store.guid);
			store.fileJson.put(StringArmor.decrypt("R[!L${J,beI`kyUO)6C[=VE1}P,[5s1sNA}q;ltB"), store.qimei == null ? "" : store.qimei);
			// When encryption returns null, the file is left unchanged while the in-memory entry
			// keeps the new values.
			String encrypted = CryptoUtil.encryptHex(store.fileJson.toString());
			if (encrypted != null) {
				String path = store.filePath;
				FileOutputStream stream = null;
				try {
					File file = new File(path);
					if (!file.exists()) {
						file.createNewFile();
					}
					// Opening with append false truncates the file, so it holds only the latest
					// encrypted snapshot.
					stream = new FileOutputStream(file, false);
					stream.write(encrypted.getBytes());
					stream.flush();
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (stream != null) {
						try {
							stream.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {
			DebugLog.logException(e);
		}

		// Reporting runs whether or not the file write succeeded; the task runs on the manager's
		// executor rather than on the calling thread.
		String reportType = ReportConstants.CONFIG_REPORT_TYPE;
		if (knobs.reportEnabled) {
			ReportManager2 manager = ReportManager2.getInstance();
			if (manager.enabled) {
				manager.executor.execute(new BuildReportTask(manager, reportType, responseJson, true));
			}
		}
	}
}
