/*
 * A multipart file part that changes how its Content-Type header is written; PostStatusTask uses
 * it to upload the status image.
 */
package com.belvilio.mmutils.douban;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;

import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.util.EncodingUtil;

public final class ImagePart
  extends FilePart
{
  public ImagePart(String paramString1, String paramString2, File paramFile, String paramString3, String paramString4) throws FileNotFoundException {
    super(paramString1, paramString2, paramFile, paramString3, paramString4);
  }
  
  /**
   * Writes CRLF, the Content-Type prefix and the type as ASCII, and writes nothing when the type
   * is null. No charset parameter is written, even if one was passed to the constructor.
   */
  protected final void sendContentTypeHeader(OutputStream paramOutputStream) {
    try {
      String str = getContentType();
      if (str != null) {
        paramOutputStream.write(CRLF_BYTES);
        paramOutputStream.write(CONTENT_TYPE_BYTES);
        paramOutputStream.write(EncodingUtil.getAsciiBytes(str));
      }
      
    } catch (Throwable e) { Throwable localThrowable = e;
      // Write failures, IOException included, leave through rethrowUnchecked unwrapped and
      // unchanged.
      throw rethrowUnchecked(localThrowable);
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
    throw (T) throwable;
  }
}
