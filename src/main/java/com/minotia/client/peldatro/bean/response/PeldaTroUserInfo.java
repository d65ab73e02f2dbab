package com.minotia.client.peldatro.bean.response;

import com.minotia.client.pet.bean.response.PetUserInfo;

/** The user of the name server (nameHost): the same record as the pet server's user. */
public class PeldaTroUserInfo extends PetUserInfo {
}
