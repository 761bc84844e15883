package vn.calridor.util.qplayhighscore;

import android.util.Xml;

import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xml.sax.SAXException;

/**
 * Đẩy yêu cầu thay thế người cũ bằng người mới lên server.
 */
public class UserReplaceRequest
{
	/**
	 * URL API thay thế user.
	 */
	private static final String SERVICE_CHANGE_USER = "http://xml.highscore.example/high-score-qplay/replace-user?virtual_user_name=<virtual_user_name>&user_name=<user_name>&sha=<sha>";
	public static boolean replaceUser(String virtualUserName, String userName, String verifier) throws Exception 
	{
		 // Tạo HTTP Client để gửi request lên sv.
		 HttpClient httpClient = new DefaultHttpClient(); 

		 try
		 {
			 // Điền các tham số vào URL.
			String changeUserUrl = SERVICE_CHANGE_USER
			.replace("<sha>", URLEncoder.encode(verifier, "utf-8"))
			.replace("<virtual_user_name>", URLEncoder.encode(virtualUserName, "utf-8"))
			.replace("<user_name>", URLEncoder.encode(userName, "utf-8"));
			
			 HttpPost postRequest = new HttpPost(changeUserUrl);  

		     // Thực hiện việc gửi request lên server.
		     HttpResponse postResponse = httpClient.execute(postRequest);
	
		     // Parse dữ liệu trả về từ server gửi lên.
		     HighScoreXmlHandler xmlParser = new HighScoreXmlHandler();				     
		     Xml.parse(postResponse.getEntity().getContent(), Xml.Encoding.UTF_8, xmlParser);
		     
		     // Nếu có lỗi từ server thì không thành công.
		     if (xmlParser.getErrorMessage() != null)
		     {
		    	 return false;
		     }
		     
		     // Kiểm tra kết quả do server trả về.
		     return xmlParser.isSuccess();
		 }
		 catch (Exception e)
		 {
			 if (e instanceof SAXException)
				 throw new Exception("Lỗi server lưu trữ điểm cao!");
			 else  
				 throw e;
		 }
		 finally
		 {
			 // Đóng toàn bộ connection & connection manager. 
			 httpClient.getConnectionManager().closeExpiredConnections();
			 httpClient.getConnectionManager().shutdown();
		 }
	 }
}
