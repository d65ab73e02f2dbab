package com.minotia.client.bean;

import com.minotia.model.MBaseModel;

/**
 * The envelope of the /api-style account servers (pet, name): {"code":200,"msg":"...","data":...},
 * the same envelope as the SQM server's. Code 200 is success.
 */
public class BaseEntity<T> extends MBaseModel<T> {
}
