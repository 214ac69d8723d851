package app.news;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.MalformedChunkCodingException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Sends one queued item on a background thread, then reports it to TaskQueue on the main thread.
 */
public class UploadTask extends AsyncTask {
    EventSender.Callback callback = null;
    
    @Override
    protected Object doInBackground(Object params[]) {
        // The cast only works if the task is executed with a QueueItem[] array.
        return sendInBackground((QueueItem[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onPostSend((QueueItem) result);
    }
    
    
    public UploadTask(EventSender.Callback callback) {
        this.callback = callback;
    }
    
    
    protected QueueItem sendInBackground(QueueItem... aInfos) {
        // Only the first item is sent and returned; an empty array throws here.
        QueueItem info = aInfos[0];
        if (info != null) {
            sendRecord(info);
        }
        return info;
    }

    /**
     * Runs on the main thread. complete() is called even when the send was skipped or failed, so
     * the queue always moves on. Its exceptions are logged and dropped.
     */
    protected void onPostSend(QueueItem result) {
        super.onPostExecute(result);
        try {

			TaskQueue.getInstance().complete(result);
			
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void sendRecord(QueueItem info) {
        final int action = info.getActionType();
        Logger.d("do action:" + action);
        final String apiPath = getApiPath(action);
        Logger.d("do api:" + apiPath);
        String content = null;
        // An action with no path is never sent.
        if (apiPath != null) {
            switch (action) {
                case 1:
                case 2:
                case 3:
                case 4:
                // Single-record actions load the stored content by the item's own id.
                case 7: {
					long id = info.getId();
					Log.e("post", "get from data" + id);
                    content = PrefStore.getContent(PrefStore.getContext(), id);
                    break;
                }
				case 8:
				case 12: {

					// getContents fills ids with the rows it read. An empty list means nothing is
					// pending, so the method returns without sending. The ids are kept on the item
					// so that a success deletes exactly those rows.
					ArrayList<Long> ids = new ArrayList<Long>();
					content = PrefStore.getContents(PrefStore.getContext(), ids);
					if (ids.size() <= 0) {
						Logger.d("empty content");
						return;
					}
					info.setIds(ids);
					break;
				}
                // Action 11 has a path but is never sent from here.
                case 11:
                    return;
				// Any other action with a path is posted with null content.
				default:
					break;
            }

            // Prepare params
            final String host = getHost();
            Logger.d("action:" + action);
            Logger.d("host + api:" + host+apiPath);
            Logger.d("content:" + content);
            // read config
            boolean onlyWifi = PrefStore.getInt("only_wifi", 0) == 1;
            // A checkNetwork result of 1 suppresses the send.
            boolean needSend = 1 != NetworkUtil.checkNetwork(PrefStore.getContext(), onlyWifi);
            Logger.d("onlyWifi:" + onlyWifi);
            Logger.d("networkFine:" + needSend);
            HttpResponse httpResponse = null;
            // debug
            if (DebugFlags.enabled) {
                long id = info.getId();
                ArrayList<Long> ids = info.getIds();
                DebugLog.write(PrefStore.getContext(),
                        host+apiPath + ",begin send id:"
                                + id
                                + ", or ids:"
                                + (ids != null ? ids.toString() : "")
                                +" | "+info.getActionType()
                                );
            }

            // send
            if (needSend) {
                // When nothing is sent, httpResponse stays null, handleResponse returns null, and
                // the stored rows remain for a later attempt.
                HttpPost post = new HttpPost(host+apiPath);
                post.setEntity(new StringEntity(content, "UTF-8"));
                httpResponse = new DefaultHttpClient().execute(post);
            }
            // handle result
            String body = handleResponse(action, info, httpResponse);
            Logger.d("response:" + body);
            if (body != null) {
                DebugLog.write(PrefStore.getContext(), "send OK"+"\nURL:\n"+host+apiPath+"\nData:\n" + content+"\nresponse:\n"+body);
            }
        }
    }
    
    /**
     * Deletes the sent rows and returns the body only on status 200 with a clean read; otherwise
     * it returns null.
     */
    private String handleResponse(int action, QueueItem info, HttpResponse httpResponse) {
        if (httpResponse == null) {
            return null;
        }
        Logger.d("httpResponse:" + httpResponse);
        int status = 420;
        if (httpResponse != null) {
            status = httpResponse.getStatusLine().getStatusCode();
            Logger.d("status:" + status);
            Logger.d(info.toString() + "");
        }
        String body = null;
        boolean hasException = false;
        try {
            body = readBody(httpResponse);
        } catch (Exception e) {
            hasException = true;
            // After a read failure the body holds the stack trace text. It is only logged, then
            // set to null below.
            if (body == null) {
                body = HexUtil.stackTraceToString(e);
            }
            e.printStackTrace();
        }
        
        switch (action) {
        	default:
        	    if (DebugFlags.enabled && hasException) {
                    DebugLog.write(PrefStore.getContext(), "send status:" + status
                            + ", has exception:" + body);
                }
                // 当http请求的状态码为200并且没有异常，我们才确认这条数据已送出成功
                if (status == 200 && !hasException ) {
            		long id = info.getId();
                    ArrayList<Long> ids = info.getIds();
                    // Batch ids take precedence over the single id. An id of 0 or less, such as
                    // the -1 used for batch items, deletes nothing.
                    if (ids != null && ids.size() > 0) {// 删除
                        PrefStore.deleteByIds(PrefStore.getContext(),
                                info.getIds());
                    } else if (id > 0) {
                        PrefStore.deleteById(PrefStore.getContext(), id);
                    }
                } else {
                    DebugLog.write(PrefStore.getContext(), "send faild, status code:" + status);
                    body = null;
                }
                break;
        }
        return body;
    }
    
    /**
     * Reads byte by byte, so each byte becomes one char, and stops after the first '}'. For
     * example, {"a":{"b":1}} yields {"a":{"b":1}.
     */
    private String readBody(HttpResponse httpResponse) throws IOException {
        if (httpResponse == null) {
            return null;
        }
        String body = null;
        HttpEntity httpEntity = httpResponse.getEntity();
        if (httpEntity != null) {
            InputStream is = httpEntity.getContent();
            StringBuffer sb = new StringBuffer();
            try {
                int ch;
                while ((ch = is.read()) != -1) {
                    sb.append((char) ch);
                    if (ch == '}') {
                        break;
                    }
                }
            } catch (MalformedChunkCodingException e) {
                e.printStackTrace();
                if (!httpEntity.isChunked()) {
                    throw e;
                }
            }

            body = sb.toString();
        }
        return body;
    }
    
    /**
     * Returns null when decryption fails.
     */
    private String getHost(){
    	String host = null;
		try {
			host = AesCipher.decrypt(ApiConfig.key, 
					"973837C0F2FF4421F1F874A8C2662F64F79BEEBEF86EDB4640E1D324C0CB361A");
		} catch (CryptoException e) {
			e.printStackTrace();
		}
		return host;
    }

    /**
     * Actions 1 and 2 share one path, as do 8 and 12. Unlisted actions and failed decryption give
     * null.
     */
    private String getApiPath(int action) {
        String path = null;
        switch (action) {
            case 1:
            try {
                path = AesCipher.decrypt(ApiConfig.key, 
						"A15ED0942328EA3DBB5DA3580A12C318");
			} catch (CryptoException e) {
				e.printStackTrace();
			}
            break;
            case 2:
            	try {
                    path = AesCipher.decrypt(ApiConfig.key, 
					"A15ED0942328EA3DBB5DA3580A12C318");
    			} catch (CryptoException e) {
    				e.printStackTrace();
    			}
            break;
            case 3:
            	try {
                    path = AesCipher.decrypt(ApiConfig.key, 
					"F22F51348579C1EA7965DFDAF9F65D2F");
    			} catch (CryptoException e) {
    				e.printStackTrace();
    			}
            break;
            case 4:
            	try {
                    path = AesCipher.decrypt(ApiConfig.key, 
					"7554EE76A9B5A047E8C87EC88937BC57");
    			} catch (CryptoException e) {
    				e.printStackTrace();
    			}
            break;
            case 5:
            	try {
                    path = AesCipher.decrypt(ApiConfig.key, 
					"131B4E23A2E273903F85CF6F8B509577");
    			} catch (CryptoException e) {
    				e.printStackTrace();
    			}
            break;
            case 6:
            	try {
                    path = AesCipher.decrypt(ApiConfig.key, 
					"2D5A5B7C0F77959C004C947EC671B590260D5E4B6AD4800383852DE747DC5BC3");
    			} catch (CryptoException e) {
    				e.printStackTrace();
    			}
            break;
            case 7:
            	try {
                    path = AesCipher.decrypt(ApiConfig.key, 
					"4CB369D256D279DF019E6E86E113443F");
    			} catch (CryptoException e) {
    				e.printStackTrace();
    			}
            break;
            case 8:
            case 12:
            	try {
                    path = AesCipher.decrypt(ApiConfig.key, 
					"E2B0A46287D348DAECBAEF6E2266FD63");
    			} catch (CryptoException e) {
    				e.printStackTrace();
    			}
            break;
            case 9:
            	try {
                    path = AesCipher.decrypt(ApiConfig.key, 
					"B5AAF866EE4CD59FBB2A0134720D9C35");
    			} catch (CryptoException e) {
    				e.printStackTrace();
    			}
            break;
            case 10:
            	try {
                    path = AesCipher.decrypt(ApiConfig.key, 
					"9C3CCD200F2C15CE52AEDAD419B6E81333D15DF5455359487E5D2EB66A978AE9");
    			} catch (CryptoException e) {
    				e.printStackTrace();
    			}
            break;
            case 11:
            	try {
                    path = AesCipher.decrypt(ApiConfig.key, 
					"DEF74C81FF876398EFD462B53F810D3E");
    			} catch (CryptoException e) {
    				e.printStackTrace();
    			}
            break;
        }
        return path;
    }
}
