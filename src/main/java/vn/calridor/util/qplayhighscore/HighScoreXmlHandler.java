package vn.calridor.util.qplayhighscore;

import java.util.Properties;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parse bản tin trả về của các API cập nhật điểm, thay thế user.
 */
public class HighScoreXmlHandler extends DefaultHandler
{
	/**
	 * Các attribute trả về của bản tin.
	 */
	private Properties properties = new Properties();

	/**
	 * Xử lý yêu cầu có thành công hay không?
	 */
	private boolean success = false;

	/**
	 * Buffer chứa nội dung cua node tương ứng đang xử lý.
	 */
	private StringBuffer textBuffer = null;

	/**
	 * Chứa nội dung lỗi của bản tin trả về. Lỗi xảy ra khi yêu cầu bị từ chối
	 * hay server bị lỗi.
	 */
	private String errorMessage = null;
	
	/**
	 * Mới parse node data không?
	 */
	private boolean inData = false;

	/**
	 * Node đang được parse.
	 */
	private String targetTag = null;

	/**
	 * @return Xử lý yêu cầu có thành công hay không?
	 */
	public boolean isSuccess()
	{
		return success;
	}

	/**
	 * @return errorMessage Chứa nội dung lỗi của bản tin trả về. Lỗi xảy ra khi
	 *         yêu cầu bị từ chối hay server bị lỗi.
	 */
	public String getErrorMessage()
	{
		return errorMessage;
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (textBuffer != null)
			textBuffer.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) 
	{
		String textBufferStr = null;
		if (textBuffer != null)
		{
			textBufferStr = textBuffer.toString();
			textBuffer = null;
		}

		if (textBufferStr != null)
		{
			// Kiểm tra xem node đang parse có đúng kiểu như ta đang mong đợi ko.
			if ("success".equals(localName))
				success = true;
			else if ("error".equals(localName))
				errorMessage = textBufferStr;
		}
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes)
	{
		textBuffer = new StringBuffer();
		
		if (targetTag != null && !inData)
			return;
		
		if ("data".equals(localName)) 
		{
			if (properties != null)
				properties = new Properties();
		}
		else if ("data".equals(localName))
		{
			success = false;
		}
	}
}
