package com.torravio.solicitude;

import com.torravio.dto.management.Detail;
import com.torravio.fin.helper.SubsystemTypes;
import com.torravio.hb.persistence.acco.Taccount;
import com.torravio.solicitude.common.AbstractApproval;
import com.torravio.solicitude.common.AbstractProductApproval;

import java.lang.reflect.Constructor;

/**
 * Proceso que implementa la regeneracion del Plan de Pago
 * 
 */
public class ProcessRegeneration extends AbstractApproval{

	/**
	 * Does nothing; regeneration runs only through the overload that takes the account.
	 */
	@Override
	public void process(Detail pDetail) throws Exception {
		
	}
	
	public void process(Taccount taccount,Detail pRequestDetail) throws Exception {		
		AbstractProductApproval abstractProductApproval = getAbstractProductApproval(taccount.getCsubsistema(), taccount);
		abstractProductApproval.processAcount(taccount, pRequestDetail);
		
	}
	
/**
 * The regeneration class comes from the account's subsystem and needs a public no-argument
 * constructor; a class that does not extend AbstractProductApproval fails with ClassCastException.
 */
private AbstractProductApproval getAbstractProductApproval(String subsystem, Taccount taccount) throws Exception {
        
        SubsystemTypes subsystemTypes = SubsystemTypes.getSubsystemTypes(subsystem);
        //Es importante destacar que para crear objetos de una clase y por lo tanto invocar a sus métodos, 
        //tendremos que crear en primer lugar un objeto de tipo Class.
        Class classSolicitude = Class.forName(subsystemTypes.getcommandRegeneration());
        //para invocar al constructor por defecto utilizamos el método newInstance()
        Constructor constructor = classSolicitude.getConstructor();
        //crea el objeto
        return (AbstractProductApproval) constructor.newInstance();
       
    }
}
